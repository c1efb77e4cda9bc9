/*
 * Drives the categories page and CategoryActivity under Robolectric against the database the app
 * itself injects. Helpers seed rows through the DAO and open MainActivity on the Categories tab.
 * They also force the page's RecyclerView through measure and layout so its rows exist, and build
 * CategoryActivity from the intent the page launched. Results are handed back to MainActivity with
 * receiveResult, which is how the page's result callback sees a deletion. Tests wait on the
 * visible titles, because the list fills from the database after the page opens.
 */
package com.alrelor.myforest

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import app.di.SingletonComponentImpl
import app.locations.CategoriesListFragment
import app.model.Category
import app.model.Location
import com.alrelor.myforest.ui.CategoryActivity
import com.alrelor.myforest.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Categories page and category editor (J4-J7), through MainActivity, the page and CategoryActivity. */
@RunWith(RobolectricTestRunner::class)
class CategoryJobsTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * The same database the app's screens read, taken from the generated singleton component, so
     * rows seeded here appear on the page.
     */
    private val db get() = (app.generatedComponent() as SingletonComponentImpl).appDbProvider.get()



    /**
     * Returns the new row id, which j7 uses to attach a location; the 1000 here is the modifiedAt
     * that unchangedCategoryIsNotSavedOnBack expects to find unchanged.
     */
    private fun seed(title: String): Long = runBlocking { db.categoryDao().insert(Category(0, 1000, 1000, 1, title)) }

    /** Opens MainActivity and goes to the Categories page with the bar. */
    private fun openPage(): Pair<MainActivity, CategoriesListFragment> {
        // setup() takes the activity through create, start and resume, so the bottom bar exists
        // before the tab is selected.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId acts like tapping the item, which brings in the categories
        // fragment.
        main.findViewById<BottomNavigationView>(R.id.main_navigation).selectedItemId = R.id.nav_categories
        idle(500)
        // single() fails the test if the page is missing or present twice.
        val page = main.supportFragmentManager.fragments.filterIsInstance<CategoriesListFragment>().single()
        return main to page
    }

    private fun rows(page: CategoriesListFragment): List<View> {
        val rv = page.binding.recycler
        // Measuring and laying out at 480 by 800 makes the RecyclerView create and attach child
        // views for its current list, so childCount reflects the adapter; rows below 800 pixels
        // would not be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun titles(page: CategoriesListFragment) =
        rows(page).map { it.findViewById<TextView>(R.id.item_category_title).text.toString() }

    /**
     * Taps the category row, then builds the editor from the intent the page's launcher sent,
     * parcelled as the system does between activities (Robolectric hands over the same objects).
     */
    private fun tapRow(main: MainActivity, page: CategoriesListFragment, index: Int): Pair<CategoryActivity, Intent> {
        // nextStartedActivityForResult takes the recorded launch off the queue, so each tap must
        // be read exactly once.
        rows(page)[index].performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val parcel = Parcel.obtain()
        request.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras class loader lets the Category extra be read back from the parcelled copy.
        val copy = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(Category::class.java.classLoader) }
        parcel.recycle()
        // The untouched request is returned as well, because receiveResult matches the result to
        // it.
        return Robolectric.buildActivity(CategoryActivity::class.java, copy).setup().get() to request
    }

    @Test
    fun j4_listIsSortedByTitle_showsEmptyText_andTheSortToggleIsRemembered() {
        val (main, page) = openPage()
        // On an empty database the empty text and the add button both show before anything is
        // seeded.
        assertEquals(View.VISIBLE, page.binding.emptyView.visibility)
        assertTrue(page.binding.fab.isShown)
        // Seeded out of order, so the list being in title order proves the page sorts ascending.
        listOf("Birds", "Caves", "Alpine").forEach { seed(it) }
        waitFor { titles(page) == listOf("Alpine", "Birds", "Caves") }
        assertEquals(View.GONE, page.binding.emptyView.visibility)

        // One tap reverses the order and stores 1 under the sort key, which is read here with 0 as
        // its default.
        shadowOf(main).clickMenuItem(R.id.action_categories_sort)
        waitFor { titles(page) == listOf("Caves", "Birds", "Alpine") }
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.categories_action_sort_key), 0))

        // A second MainActivity reads the stored value and starts in descending order.
        val (_, again) = openPage()
        waitFor { titles(again) == listOf("Caves", "Birds", "Alpine") }
    }

    @Test
    fun j5_newCategory_emptyTitleIsRefusedThenDiscarded_titleAndIconAreSavedOnBack() {
        val (main, page) = openPage()
        page.binding.fab.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, intent.component!!.className)

        // The first back with an empty title only shows the required error; the second back
        // discards the new category and finishes.
        val empty = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        empty.onBackPressedDispatcher.onBackPressed()
        assertFalse(empty.isFinishing)
        assertEquals(app.getString(R.string.required), empty.findViewById<TextInputLayout>(R.id.category_title_layout).error)
        empty.onBackPressedDispatcher.onBackPressed()
        assertTrue(empty.isFinishing)

        // A second editor from the same intent is used for the real entry.
        val editor = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        idle()
        editor.findViewById<EditText>(R.id.category_title).setText("Mushrooms")
        editor.findViewById<EditText>(R.id.category_description).setText("Autumn walks")
        // The icon list starts 1, 5, 3, ...: the second card is icon 5.
        editor.findViewById<RecyclerView>(R.id.category_rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Back saves and finishes with action_created; no result is fed to the page, yet the row
        // appears, because the list follows the database.
        editor.onBackPressedDispatcher.onBackPressed()
        waitFor { editor.isFinishing }
        assertEquals("action_created", shadowOf(editor).resultIntent.action)

        waitFor { titles(page) == listOf("Mushrooms") }
        // single() also shows that the save inserted one row, not two.
        val saved = page.adapter.currentList.single()
        assertEquals(5, saved.iconId)
        assertEquals("Autumn walks", saved.description)
    }

    @Test
    fun j6_editedCategoryIsSavedOnBack_andShowsModified() {
        seed("Lakes")
        val (main, page) = openPage()
        waitFor { titles(page) == listOf("Lakes") }
        val (editor, _) = tapRow(main, page, 0)
        // The seeded category hides the modified line; after one edit, reopening it shows the
        // line.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.category_modified).visibility)
        editor.findViewById<EditText>(R.id.category_title).setText("Ponds")
        editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(editor.isFinishing)
        // An edit saved on back is confirmed with the updated toast.
        assertEquals(app.getString(R.string.category_info_updated), ShadowToast.getTextOfLatestToast())
        waitFor { titles(page) == listOf("Ponds") }

        val (reopened, _) = tapRow(main, page, 0)
        val modified = reopened.findViewById<TextView>(R.id.category_modified)
        assertEquals(View.VISIBLE, modified.visibility)
        assertTrue(modified.text.startsWith("Modified"))
    }

    @Test
    fun j7_deleteAfterConfirm_detachesLocations_andUndoRestoresBoth() {
        val id = seed("Trees")
        // A location in the seeded category, so the test can check that deletion detaches it and
        // undo attaches it again.
        runBlocking { db.locationDao().insert(Location(0, 1000, 1000, "Old oak", categoryId = id)) }
        val (main, page) = openPage()
        waitFor { titles(page) == listOf("Trees") }
        val (editor, request) = tapRow(main, page, 0)

        shadowOf(editor).clickMenuItem(R.id.action_category_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(editor.isFinishing)
        // The editor's result code and intent are fed to MainActivity against the original
        // request. That hands ResultCallbacks the action_delete intent, and it starts the delete
        // with undo on the page.
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

        // Raw query for every location, whatever its category.
        val all = SimpleSQLiteQuery("SELECT * FROM locations")
        waitFor { titles(page).isEmpty() && page.binding.emptyView.visibility == View.VISIBLE }
        // The location survives the deletion, with its categoryId cleared.
        waitFor { runBlocking { db.locationDao().observeAll(all).first() }.single().categoryId == null }

        // The snackbar's action button is the undo, found by the Material library's own id.
        page.requireView().findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(app.getString(R.string.categories_info_restored), ShadowToast.getTextOfLatestToast())
        waitFor { titles(page) == listOf("Trees") }
        // Undo gives the location back the same category id it had before.
        waitFor { runBlocking { db.locationDao().observeAll(all).first() }.single().categoryId == id }
    }

    @Test
    fun unchangedCategoryIsNotSavedOnBack() {
        seed("Lakes")
        val (main, page) = openPage()
        waitFor { titles(page) == listOf("Lakes") }
        val (editor, _) = tapRow(main, page, 0)
        editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(editor.isFinishing)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Gives any background save several chances to run before the database is checked.
        repeat(5) { Thread.sleep(20); idle(10) }
        // Id 1 is the only category seeded in this test; modifiedAt still at 1000 shows no save
        // took place.
        assertEquals(1000L, runBlocking { db.categoryDao().getById(1) }!!.modifiedAt)
    }

    @Test
    fun deleteIsHiddenForANewCategory_andCancelKeepsTheCategory() {
        // Started with no intent extras, the editor treats the category as new and hides delete.
        val newMenu = shadowOf(Robolectric.buildActivity(CategoryActivity::class.java).setup().get()).optionsMenu
        assertFalse(newMenu.findItem(R.id.action_category_delete).isVisible)

        seed("Trees")
        val (main, page) = openPage()
        waitFor { titles(page) == listOf("Trees") }
        val (editor, _) = tapRow(main, page, 0)
        assertTrue(shadowOf(editor).optionsMenu.findItem(R.id.action_category_delete).isVisible)
        shadowOf(editor).clickMenuItem(R.id.action_category_delete)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancel closes only the dialog: the editor stays open and the list keeps its row.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(editor.isFinishing)
        assertEquals(listOf("Trees"), titles(page))
    }
}
