/*
 * Runs the LocationActivity jobs under Robolectric. Each editor is started from the exact intent
 * LocationLauncher builds, captured by a stub ActivityResultLauncher, and its controller is kept
 * so a test can drive the lifecycle. Results and toasts are read from Robolectric shadows, and
 * saved data from the app's own injected LocationRepository. When a job needs another screen, such
 * as CategoryActivity, the photo picker or a chooser, the test takes that screen's intent from the
 * shadow and feeds a result back with receiveResult.
 */
package com.alrelor.myforest

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.di.SingletonComponentImpl
import app.launcher.LocationLauncher
import app.locations.LocationsMapFragment
import app.locations.PhotoFragment
import app.model.Category
import app.model.Location
import app.repositories.BaseRepository.SortDirection
import app.repositories.LocationRepository.SortField
import com.alrelor.myforest.databinding.PhotoBinding
import com.alrelor.myforest.ui.CategoryActivity
import com.alrelor.myforest.ui.LocationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Location editor's jobs (J15-J23), through LocationActivity started as the app starts it, on the app's database. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * The repository from the singleton component, so the editor's writes are visible to these
     * checks.
     */
    private val repository get() = (app.generatedComponent() as SingletonComponentImpl).locationRepositoryProvider.get()

    /**
     * Every stored row in created order, taken from the first emission only.
     */
    private fun stored(): List<Location> = runBlocking {
        repository.getLocations(null, null, null, SortField.CREATED, SortDirection.ASC, false).first()
    }

    /**
     * Reads the row back after inserting it, so the returned object carries the generated id, like
     * a row a page would pass to open().
     */
    private fun store(title: String) = runBlocking {
        val id = repository.insertLocation(Location(0, 1000, 1000, title, "Old tree", 40.5, -3.25, "Madrid"))
        stored().single { it.id == id }
    }



    /**
     * Holds the controller of the latest editor() call; j18 uses it to pause, stop and restart the
     * editor around the photo picker.
     */
    private lateinit var editorController: ActivityController<LocationActivity>

    /** The intent the pages' LocationLauncher sends, started as the editor. */
    private fun editor(open: LocationLauncher.() -> Unit): LocationActivity {
        var sent: Intent? = null
        // The stub only records the intent and starts nothing, so the test decides when the editor
        // is built.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { sent = input }
            override fun unregister() {}
            override fun getContract(): ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
        }
        // open runs as an extension on a real LocationLauncher, so each test calls the same open
        // overloads the pages call.
        LocationLauncher(app, launcher).open()
        editorController = Robolectric.buildActivity(LocationActivity::class.java, sent)
        // setup() takes the editor to resumed before the test touches it.
        return editorController.setup().get().also { idle(100) }
    }

    /**
     * Back goes through the dispatcher, where the editor decides whether to refuse, save or
     * finish.
     */
    private fun LocationActivity.back() { onBackPressedDispatcher.onBackPressed(); idle() }
    private fun LocationActivity.menu(id: Int) { shadowOf(this).clickMenuItem(id); idle(100) }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Depth-first search of a view tree, root included, for the first view of the given type; null
     * if there is none.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun j15_newLocationNeedsATitle_thenBackSavesItWithShortenedCoordinatesAndNoRegion() {
        val a = editor { open(40.41677541, 1.23456789E-5) }
        assertEquals(a.getString(R.string.location_title_new), a.bind.locationToolbarTitle.text.toString())
        // Coordinates are shortened to six decimals: 40.41677541 becomes 40.416775, and
        // 1.23456789E-5 becomes 0.000012, which Double's toString writes as 1.2E-5 because it is
        // below 0.001.
        assertEquals("40.416775, 1.2E-5", a.bind.locationCoordinates.text.toString())
        // Tapping the coordinates copies the same text to the clipboard.
        a.bind.locationCoordinates.performClick()
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("40.416775, 1.2E-5", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // A location with no region hides the region field.
        waitFor { a.bind.locationRegionLayout.visibility == View.GONE }

        // The first back with no title is refused with the required error, and the screen stays
        // open.
        a.back()
        assertFalse(a.isFinishing)
        assertEquals(a.getString(R.string.required), a.bind.locationTitleLayout.error)
        a.bind.locationTitle.setText("Old oak")
        a.bind.locationDescription.setText("By the stream")
        a.menu(R.id.action_location_favoritize)
        a.back()
        assertTrue(a.isFinishing)
        assertEquals(a.getString(R.string.location_info_saved_new), toast())
        waitFor { stored().isNotEmpty() }
        val row = stored().single()
        assertEquals(listOf("Old oak", "By the stream", "", "true"), listOf(row.title, row.description, row.region, "${row.favorite}"))
        // The stored coordinates are the shortened values, compared with zero tolerance.
        assertEquals(40.416775, row.latitude, 0.0)
        assertEquals(0.000012, row.longitude, 0.0)
    }

    @Test
    fun j16_editOpenedFromTheMapIsSavedReturnedAndClosed_thenModifiedShows() {
        val oak = store("Oak")
        // Opened with the map fragment's tag as the sender, which decides whether an update result
        // is set.
        val a = editor { open(oak, LocationsMapFragment.TAG) }
        assertEquals(View.GONE, a.bind.locationModified.visibility)
        a.bind.locationTitle.setText("Great oak")
        a.back()
        assertTrue(a.isFinishing)
        assertEquals(a.getString(R.string.location_info_updated), toast())
        // The map sender gets action_update as the result.
        assertEquals("action_update", shadowOf(a).resultIntent.action)
        waitFor { stored().single().title == "Great oak" }

        // A reopened row that has been edited shows the modified line.
        val again = editor { open(stored().single(), null) }
        assertEquals(View.VISIBLE, again.bind.locationModified.visibility)

        // A sender other than the map gets no result, but the screen still closes.
        val other = editor { open(stored().single(), "Other") }
        other.bind.locationTitle.setText("Oak again")
        other.back()
        assertTrue(other.isFinishing)
    }

    @Test
    fun j17_noCategoriesOffersOneThroughTheSnackbar_thenThePickerMarksItAndNoCategoryClearsIt() {
        val a = editor { open(40.5, -3.25) }
        // With no categories, tapping the category field shows a snackbar whose action starts
        // CategoryActivity for a result.
        a.bind.locationCategoryIconLayout.performClick()
        idle(500)
        a.bind.root.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(CategoryActivity::class.java.name, request.component!!.className)

        val categoryScreen = Robolectric.buildActivity(CategoryActivity::class.java, request).setup().get()
        categoryScreen.findViewById<android.widget.EditText>(R.id.category_title).setText("Mushrooms")
        categoryScreen.onBackPressedDispatcher.onBackPressed()
        waitFor { categoryScreen.isFinishing }
        // Feeding the result back makes the new category the location's category.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(categoryScreen).resultIntent)
        val created = shadowOf(categoryScreen).resultIntent.getParcelableExtra<Category>("category")!!
        assertEquals(created.id, a.viewModel.location.categoryId)

        // Waits for the editor to build its CategoryPicker before tapping the field again.
        waitFor { a.categoryPicker != null }
        a.bind.locationCategoryIconLayout.performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The picker's list is found by searching the dialog window's views, because
        // CategoryPicker builds its RecyclerView in code without an id.
        val rows = dialog.window!!.decorView.find(RecyclerView::class.java)!!
        val titles = a.categoryPicker!!.adapter.currentList.map { it.title }
        assertEquals(listOf(a.getString(R.string.category_no_category_title), "Mushrooms"), titles)
        // The current category, Mushrooms at position 1, is marked with a ColorDrawable background
        // in the light primary colour.
        val marked = rows.findViewHolderForAdapterPosition(1)!!.itemView.background
        assertEquals(a.getColor(R.color.primary_super_light), (marked as android.graphics.drawable.ColorDrawable).color)
        // Row 0 is No category: tapping it clears categoryId through the listener and closes the
        // dialog.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertNull(a.viewModel.location.categoryId)
        assertFalse(dialog.isShowing)
    }

    /** Serves any content:// uri here as an image, as the system photo picker's uris are. */
    class Photos : ContentProvider() {
        /**
         * getType reports every uri as PNG, queries return no cursor, and writes change nothing.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun j18_twoPhotosAreAddedOnceEach_theNewestShown_pagedWithTheCounter_andALongPressDeletesOne() {
        // Registered under the authority that the test uris use.
        Robolectric.setupContentProvider(Photos::class.java, "test.photos")
        val a = editor { open(40.5, -3.25) }
        assertEquals("0/0", a.bind.locationPhotoCounter.text.toString())
        fun pick(uri: String) {
            a.menu(R.id.action_location_add_photo)
            val request = shadowOf(a).nextStartedActivityForResult.intent
            // The picker covers the editor, as on a device; restart() also starts it again.
            editorController.pause().stop().restart()
            // The picked uri comes back as the data of the result intent.
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
            editorController.resume()
            idle(500)
        }
        pick("content://test.photos/1")
        assertEquals("1/1", a.bind.locationPhotoCounter.text.toString())
        // Read access is kept for when the stored uri is read after a restart.
        assertEquals(listOf(Uri.parse("content://test.photos/1")), a.contentResolver.persistedUriPermissions.map { it.uri })
        pick("content://test.photos/2")
        // The same uri picked twice is refused with a toast, and the count stays at 2.
        pick("content://test.photos/2")
        assertEquals(a.getString(R.string.location_info_image_already_added), toast())
        // The counter reads current over total, and the newest photo is the one shown.
        assertEquals("2/2", a.bind.locationPhotoCounter.text.toString())
        // The left arrow pages back to the first photo, so the counter reads 1/2.
        a.bind.locationPhotoNavLeft.performClick()
        idle(500)
        assertEquals("1/2", a.bind.locationPhotoCounter.text.toString())

        // The page showing photo 2 is picked out by its uri among the editor's PhotoFragments.
        val page = a.supportFragmentManager.fragments.filterIsInstance<PhotoFragment>()
            .single { it.imageUriLiveData.value == "content://test.photos/2" }
        // A long press on that page, then the button in its binding, removes that photo.
        page.requireView().performLongClick()
        ((page.binding.second as PhotoBinding).first as Button).performClick()
        idle(500)
        // Only photo 1 remains, and the counter drops to 1/1.
        assertEquals(listOf("content://test.photos/1"), a.viewModel.location.photoUris)
        assertEquals("1/1", a.bind.locationPhotoCounter.text.toString())
    }

    @Test
    fun j19_deleteAfterConfirmReturnsActionDelete() {
        val oak = store("Oak")
        val a = editor { open(oak, null) }
        a.menu(R.id.action_location_delete)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
        val result = shadowOf(a).resultIntent
        assertEquals("action_delete", result.action)
        // The result carries the location equal to the stored row.
        assertEquals(oak, result.getParcelableExtra<Location>("location"))
    }

    @Test
    fun j20_shareOpensAChooserWhoseTextIsTheShareLink() {
        val a = editor { open(store("Old oak"), null) }
        a.menu(R.id.action_location_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Fields follow the share scheme in form encoding, so spaces become +.
        assertEquals(a.getString(R.string.app_share_scheme) + "Old+oak&description=Old+tree&lat=40.5&long=-3.25",
            share.getStringExtra(Intent.EXTRA_TEXT))

        val b = editor { open(store("Fish & chips+1 #2"), null) }
        b.menu(R.id.action_location_share)
        val text = shadowOf(b).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // Form encoding escapes the reserved characters: & becomes %26, + becomes %2B and #
        // becomes %23, so the title cannot split into extra fields.
        assertEquals(b.getString(R.string.app_share_scheme) + "Fish+%26+chips%2B1+%232&description=Old+tree&lat=40.5&long=-3.25", text)
    }

    @Test
    fun j21_directionsOpenTheRoute_orToastWhenNoAppCan() {
        val a = editor { open(store("Oak"), null) }
        a.menu(R.id.action_location_directions)
        // The route is a Google Maps directions URL with the destination as latitude,longitude.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=40.5,-3.25", shadowOf(a).nextStartedActivity.dataString)
        // With checkActivities on, an implicit intent that nothing installed can handle fails to
        // start, so the editor shows its error toast.
        shadowOf(app).checkActivities(true)
        a.menu(R.id.action_location_directions)
        assertEquals(a.getString(R.string.global_info_implicit_intent_error), toast())
    }

    @Test
    fun j22_showOnMapReturnsTheLocation() {
        val oak = store("Oak")
        val a = editor { open(oak, null) }
        a.menu(R.id.action_location_show_on_map)
        assertTrue(a.isFinishing)
        // Show on map closes the editor with action_show_on_map and the location.
        assertEquals("action_show_on_map", shadowOf(a).resultIntent.action)
        assertEquals(oak, shadowOf(a).resultIntent.getParcelableExtra<Location>("location"))
    }

    @Test
    fun j23_theFifthNewLocationRequestsAReviewAndMovesTheRequestCountOn() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // commit() writes at once, so the editor reads 4 when it starts.
        prefs.edit().putInt(app.getString(R.string.spec_total_locations_created), 4).commit()
        val a = editor { open(40.5, -3.25) }
        // Opening a new location counts it straight away, so 4 becomes 5.
        assertEquals(5, prefs.getInt(app.getString(R.string.spec_total_locations_created), 0))
        // The enter-animation callback is called by hand, and the rate-request count then moves
        // from 0 to 1.
        a.onEnterAnimationComplete()
        idle(500)
        assertEquals(1, prefs.getInt(app.getString(R.string.spec_rate_requests), 0))
    }
}
