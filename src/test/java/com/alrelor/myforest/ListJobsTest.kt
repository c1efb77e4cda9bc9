/*
 * Drives the List page of MainActivity under Robolectric and checks what the user sees in it.
 * Locations are written straight into the app's own repository, taken from the Hilt singleton
 * component, so the page shows them as they arrive. Each test opens the page by selecting its item
 * in the bottom bar, then reads the RecyclerView rows, the empty-state text, dialogs, toasts and
 * started intents. The tests cover search, sorting that is kept in shared preferences, the
 * coordinates dialog, the GPS fix dialog and delete-with-undo. Editor launches are found by
 * skipping through the intents the activity has started, in the order they were started.
 */
package com.alrelor.myforest

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.di.SingletonComponentImpl
import app.locations.LocationsListFragment
import app.model.Category
import app.model.Location
import com.alrelor.myforest.ui.LocationActivity
import com.alrelor.myforest.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The List page's jobs (J8-J13), through MainActivity, the real list fragment and the app's database. */
@RunWith(RobolectricTestRunner::class)
class ListJobsTest {
    /**
     * The cast gives access to generatedComponent(). The component cast then exposes the
     * repository providers, which back the same database the activity reads.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val singleton get() = app.generatedComponent() as SingletonComponentImpl

    /**
     * Blocks until the insert returns, so the row is in the database when the next step runs. The
     * created value fills both time fields. Every location gets 40.5, -3.25, which is why j8
     * expects the text "40.5, -3.25 (Madrid)".
     */
    private fun store(title: String, created: Long, description: String = "", region: String = "",
                      category: Long? = null, photos: ArrayList<String> = arrayListOf(), favorite: Boolean = false) =
        runBlocking {
            singleton.locationRepositoryProvider.get().insertLocation(
                Location(0, created, created, title, description, 40.5, -3.25, region, category, photos, favorite))
        }



    /** MainActivity switched to the List page by its bottom bar. */
    private fun openList(): MainActivity {
        // setup() takes the activity through create, start and resume. The idle() that follows
        // runs its posted work before the bar is touched.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Setting the selected bar item is what moves the pager to the List page.
        main.findViewById<BottomNavigationView>(R.id.main_navigation).selectedItemId = R.id.nav_list
        idle(1000)
        return main
    }

    private fun MainActivity.rows(): List<View> {
        // Only the child views the RecyclerView has laid out are read, not the adapter items. That
        // is enough for the few locations these tests store.
        val rv = findViewById<RecyclerView>(R.id.list_locations_rv)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * The titles come back in screen order, so comparing them with a list checks the order as well
     * as the content.
     */
    private fun MainActivity.titles() = rows().map { it.text(R.id.item_location_title) }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.emptyText() = findViewById<TextView>(R.id.list_locations_empty_informer)
    /**
     * Throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /** The next started LocationActivity intent (the Map page's permission request is skipped). */
    private fun MainActivity.nextEditor(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }
        .firstOrNull { it.component?.className == LocationActivity::class.java.name }

    @Test
    fun j8_listShowsStoredLocationsWithTheirDetails_orItsEmptyText() {
        // No location is stored before the page opens, so the empty-state text must show "No
        // locations yet".
        val main = openList()
        waitFor { main.emptyText().visibility == View.VISIBLE }
        assertEquals("No locations yet", main.emptyText().text)

        // The category is inserted first so that the id it returns can be passed to store(). The
        // row must then show the category's name rather than its id.
        val mushrooms = runBlocking { singleton.categoryRepositoryProvider.get().insertCategory(Category(0, 1, 1, 3, "Mushrooms")) }
        store("Oak", 1, "Old tree", "Madrid", mushrooms, arrayListOf("content://photo"), favorite = true)
        waitFor { main.titles() == listOf("Oak") }
        assertEquals(View.GONE, main.emptyText().visibility)
        val row = main.rows().single()
        assertEquals("40.5, -3.25 (Madrid)", row.text(R.id.item_location_latlng_region))
        assertEquals("Old tree", row.text(R.id.item_location_description))
        assertEquals("Mushrooms", row.text(R.id.item_location_category_text))
        // With a category, the favourite flag and one photo all set, all three row indicators must
        // be visible.
        for (id in listOf(R.id.item_location_category, R.id.item_location_favorite, R.id.item_location_photos)) {
            assertEquals(View.VISIBLE, row.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun j9_searchNarrowsTheList_noMatchShowsTheQueryText() {
        // "river" appears only in Birch's description, so the first query keeps Birch alone. Oak
        // matches only by its region.
        store("Oak", 1, region = "Madrid")
        store("Birch", 2, description = "By the river")
        val main = openList()
        waitFor { main.titles().size == 2 }
        // The search box is the action view of the toolbar's search menu item, so setQuery()
        // drives the same filter the user types into.
        val search = main.findViewById<Toolbar>(R.id.main_toolbar).menu.findItem(R.id.action_list_search).actionView as SearchView

        search.setQuery("river", false)
        waitFor { main.titles() == listOf("Birch") }
        // A query that matches nothing must switch the empty text to the search message, not the
        // "No locations yet" text.
        search.setQuery("nowhere", false)
        waitFor { main.titles().isEmpty() }
        assertEquals(View.VISIBLE, main.emptyText().visibility)
        assertEquals("No location matches the search", main.emptyText().text)
    }

    @Test
    fun j10_sortDialogChoiceReordersTheListAndIsRemembered() {
        // Created values 1, 2 and 3 give a starting order of Maple, Birch, Oak, with the latest
        // created first. Oak is the only favourite.
        store("Oak", 1, favorite = true)
        store("Birch", 2)
        store("Maple", 3)
        val main = openList()
        waitFor { main.titles() == listOf("Maple", "Birch", "Oak") }

        shadowOf(main).clickMenuItem(R.id.action_list_sort)
        idle()
        val dialog = latestDialog()
        // Choosing alphabetical and ascending, then confirming, must give Birch, Maple, Oak.
        dialog.findViewById<View>(R.id.dialog_sort_alphabetically)!!.performClick()
        dialog.findViewById<View>(R.id.dialog_sort_ascending)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { main.titles() == listOf("Birch", "Maple", "Oak") }

        shadowOf(main).clickMenuItem(R.id.action_list_sort)
        idle()
        // The second dialog only switches favourites-on-top. Oak moves to the front, and Birch and
        // Maple stay in alphabetical order.
        latestDialog().findViewById<View>(R.id.dialog_sort_favorites_on_top)!!.performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { main.titles() == listOf("Oak", "Birch", "Maple") }
        // Both keys are read with a default of -1, so the values 2 and 0 prove the dialog wrote
        // them.
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(2, preferences.getInt(app.getString(R.string.locations_list_order_by_key), -1))
        assertEquals(0, preferences.getInt(app.getString(R.string.locations_list_order_direction_key), -1))

        // A fresh MainActivity must read the saved order back and show the same list.
        val again = openList()
        waitFor { again.titles() == listOf("Oak", "Birch", "Maple") }
    }

    @Test
    fun j11_tappingALocationOpensTheEditorOnIt() {
        store("Oak", 1)
        val main = openList()
        waitFor { main.titles() == listOf("Oak") }
        // Tapping the row must start LocationActivity with the tapped Location as the "location"
        // parcelable extra.
        main.rows().single().performClick()
        val editor = main.nextEditor()!!
        assertEquals("Oak", editor.getParcelableExtra<Location>("location")!!.title)
    }

    @Test
    fun j12_coordinatesDialogRefusesBadInput_goodInputOpensTheEditorThere() {
        val main = openList()
        main.findViewById<View>(R.id.list_locations_fab_coordinates).performClick()
        idle()
        val dialog = latestDialog()
        val latitude = dialog.findViewById<EditText>(R.id.dialog_coordinates_latitude)!!
        val longitude = dialog.findViewById<EditText>(R.id.dialog_coordinates_longitude)!!
        // "north" is not a number, and 200 is outside the -180..180 longitude range. The positive
        // button must then leave the dialog open, mark both fields with an error and start no
        // editor.
        latitude.setText("north")
        longitude.setText("200")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertNotNull(latitude.error)
        assertNotNull(longitude.error)
        assertNull(main.nextEditor())

        latitude.setText("45.5")
        longitude.setText("-3.25")
        // A valid pair closes the dialog and passes both values as double extras. A delta of 0.0
        // means they must match exactly.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        val editor = main.nextEditor()!!
        assertEquals(45.5, editor.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(-3.25, editor.getDoubleExtra("longitude", 0.0), 0.0)
    }

    /**
     * The manager is fetched from the application context, the same instance whose shadow records
     * requests and delivers fixes.
     */
    private val locationManager get() = app.getSystemService(LocationManager::class.java)
    /**
     * Lists the GPS requests that are still registered. An empty list means the updates were
     * removed.
     */
    private fun gpsRequests() = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER)

    /** Three GPS fixes a second apart: the tracker publishes only every third one. */
    private fun fixes(latitude: Double, longitude: Double) = repeat(3) {
        // it + 1 sets time to 1000, 2000 and 3000 ms and elapsedRealtimeNanos to 1, 2 and 3 s, so
        // each fix comes one second after the previous one. idle() delivers each fix before the
        // next.
        shadowOf(locationManager).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = 1000L * (it + 1)
            elapsedRealtimeNanos = 1_000_000_000L * (it + 1)
        })
        idle()
    }

    /** Taps the GPS button and waits past the dialog's 500 ms delay before the fix is asked for. */
    private fun MainActivity.askForGpsFix(): AlertDialog {
        // The GPS button shows the waiting dialog first, and the dialog must be showing before any
        // fix is sent.
        findViewById<View>(R.id.list_locations_fab_location).performClick()
        idle()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        // Three 300 ms sleeps add 900 ms of real time, more than the 500 ms delay. The idle()
        // after each sleep lets the delayed request run.
        repeat(3) { Thread.sleep(300); idle() }
        return dialog
    }

    @Test
    fun j13_gpsFixOpensTheEditorThere_gpsOffShowsTheToast() {
        // Fine-location permission and an enabled GPS provider are both set up, so the button goes
        // on to request fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = openList()
        val dialog = main.askForGpsFix()
        fixes(40.25, -3.5)
        // Once the third fix is published, the updates must be removed, the dialog closed and the
        // editor opened at exactly the fix's coordinates.
        assertTrue(gpsRequests().isEmpty())
        assertFalse(dialog.isShowing)
        val editor = main.nextEditor()!!
        assertEquals(40.25, editor.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(-3.5, editor.getDoubleExtra("longitude", 0.0), 0.0)

        // With the provider off, the same button must show the turn-on-GPS toast instead of a
        // dialog, and open no editor.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main.findViewById<View>(R.id.list_locations_fab_location).performClick()
        idle()
        assertEquals(app.getString(R.string.locations_info_turn_on_gps), ShadowToast.getTextOfLatestToast())
        assertNull(main.nextEditor())
    }

    @Test
    fun j13_cancellingTheGpsDialogStopsTheUpdates_laterFixesOpenNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = openList()
        val dialog = main.askForGpsFix()
        // Updates are registered while the dialog waits. The negative button must remove them, so
        // fixes sent afterwards reach nothing and open no editor.
        assertTrue(gpsRequests().isNotEmpty())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(gpsRequests().isEmpty())
        fixes(40.25, -3.5)
        assertNull(main.nextEditor())
    }

    @Test
    fun deleteReturnedByTheEditorRemovesTheLocation_undoRestoresItInTheDatabase() {
        store("Oak", 1)
        val main = openList()
        waitFor { main.titles() == listOf("Oak") }
        main.rows().single().performClick()
        val editor = main.nextEditor()!!
        val oak = editor.getParcelableExtra<Location>("location")!!
        // The delete is fed back as a RESULT_OK result with action "action_delete", carrying the
        // same Location the editor received. The row must disappear and a snackbar with an action
        // must appear.
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, Intent("action_delete").putExtra("location", oak))
        waitFor { main.titles().isEmpty() && main.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }

        // The snackbar action undoes the delete: the location must come back in the list and the
        // restored toast must show.
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { main.titles() == listOf("Oak") }
        assertEquals(app.getString(R.string.locations_info_restored), ShadowToast.getTextOfLatestToast())

        // Leaving the page before the delete ends shows no snackbar and crashes nothing.
        assertEquals(listOf<Throwable>(), uncaughtDuring {
            // The removal of the list fragment is posted to the main looper, so it runs after the
            // current task, while the second delete is still under way. The block must raise no
            // uncaught throwable.
            main.rows().single().performClick()
            shadowOf(main).receiveResult(main.nextEditor()!!, Activity.RESULT_OK, Intent("action_delete").putExtra("location", oak))
            val page = main.supportFragmentManager.fragments.filterIsInstance<LocationsListFragment>().single()
            Handler(Looper.getMainLooper()).post { main.supportFragmentManager.beginTransaction().remove(page).commitNow() }
        })
    }
}
