/*
 * Drives the Map page inside MainActivity under Robolectric, with native graphics so marker icons
 * are drawn as real pixels. Before each test, one favourite location in one category is written
 * straight into the database. The tests reach the map through the page fragment's googleMap, whose
 * delegate is a MapService that records markers, the camera and the map type and can simulate
 * clicks. They cover markers and their icons, the info panel, long-press to create, map-type and
 * camera persistence, delete with undo, and show-on-map results returned by the editor. Every
 * controller a test starts is kept, so it can be torn down after the test.
 */
package com.alrelor.myforest

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.icons.CategoryIcons
import app.locations.LocationsMapFragment
import app.model.Category
import app.model.Location
import app.modules.AppDbProvider
import app.repositories.CategoryRepository
import app.repositories.LocationRepository
import com.alrelor.myforest.ui.LocationActivity
import com.alrelor.myforest.ui.MainActivity
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapService
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/** The Map page's jobs, through the real fragment in MainActivity and the stand-in map (MapService). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapJobsTest {
    /**
     * The application context, used both for database access and for resources.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller start() creates, so finish() can tear them down after the test.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** One favourite location "Oak" in category "Mushrooms" (icon 3). */
    @Before
    fun seed() = runBlocking {
        // The seed uses its own database handle and repositories on Dispatchers.IO, and closes the
        // handle before any activity starts. The id insertCategory returns becomes the location's
        // category, and the location is marked favourite.
        val db = AppDbProvider.provideAppDb(app)
        val category = CategoryRepository(db.categoryDao(), Dispatchers.IO).insertCategory(Category(0, 1, 1, 3, "Mushrooms"))
        LocationRepository(db.locationDao(), Dispatchers.IO)
            .insertLocation(Location(0, 1, 1, "Oak", "Old tree", 40.5, -3.7, "", category, arrayListOf(), true))
        db.close()
    }

    /** Stops the pages' EventBus subscriptions and fade loops. */
    @After
    fun finish() = started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }



    /**
     * Each controller is recorded before anything can fail, so finish() still tears it down.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it; idle() }

    /**
     * single() throws if there is no map fragment or more than one.
     */
    private val ActivityController<MainActivity>.map
        get() = get().supportFragmentManager.fragments.filterIsInstance<LocationsMapFragment>().single()

    /** The stand-in map behind the page, once it is ready and shows the seeded marker. */
    private fun ActivityController<MainActivity>.service(): MapService {
        // The seeded marker appears only after the map is ready and the data has loaded, so both
        // are awaited before the delegate is cast to MapService.
        waitFor { map.googleMap != null && (map.googleMap!!.delegate as MapService).markers.isNotEmpty() }
        return map.googleMap!!.delegate as MapService
    }

    /**
     * An unset visibility value counts as hidden.
     */
    private fun ActivityController<MainActivity>.panelShown() = map.mapItemLocation.visible.value == true

    private fun ActivityController<MainActivity>.text(id: Int) = get().findViewById<TextView>(id).text.toString()

    @Test
    fun j24_storedLocationsBecomeMarkersWithTheirCategorysFavouriteIcon() {
        val marker = start().service().markers.single()
        assertEquals("Oak", marker.title)
        assertEquals(40.5, marker.position.latitude, 0.0)
        // The icon bitmap is unwrapped from the descriptor. It must match, pixel for pixel, the
        // category's favourite icon drawn at the same width, and must differ from the plain icon,
        // which proves the favourite flag picks the icon.
        val icon = ObjectWrapper.unwrap<Bitmap>(marker.icon.remoteObject)
        assertTrue(icon.sameAs(drawn(CategoryIcons.instance.getFavoriteMarkerIcon(3), icon.width)))
        assertFalse(icon.sameAs(drawn(CategoryIcons.instance.getMarkerIcon(3), icon.width)))
    }

    /** The drawable stretched over a square bitmap, as markers are drawn. */
    private fun drawn(drawableId: Int, size: Int): Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
        // The bounds fill the whole size-by-size bitmap, so the drawable is scaled as the test
        // expects the marker icon to be.
        ResourcesCompat.getDrawable(app.resources, drawableId, null)!!.apply { setBounds(0, 0, size, size); draw(Canvas(it)) }
    }

    @Test
    fun j25_markerTapShowsPanel_mapTapOrBackHidesIt() {
        val main = start()
        val service = main.service()
        // A marker tap must show the panel with the location's title and its category's name.
        service.clickMarker(service.markers.single())
        idle(1000)
        assertTrue(main.panelShown())
        assertEquals("Oak", main.text(R.id.map_item_location_title))
        assertEquals("Mushrooms", main.text(R.id.map_item_location_category))

        // A tap at (1, 1), well away from Oak's marker, must hide the panel.
        service.click(LatLng(1.0, 1.0))
        idle(1000)
        assertFalse(main.panelShown())

        service.clickMarker(service.markers.single())
        idle(1000)
        // Back with the panel open must close the panel, not the activity.
        main.get().onBackPressedDispatcher.onBackPressed()
        idle(1000)
        assertFalse(main.panelShown())
        assertFalse(main.get().isFinishing)
    }

    @Test
    fun j14_longPressOpensTheEditorAtThatPoint() {
        val main = start()
        // The long-pressed point must reach the editor unchanged, as its "latitude" and
        // "longitude" extras.
        main.service().longClick(LatLng(12.5, 34.25))
        val editor = shadowOf(main.get()).nextStartedActivity
        assertEquals(LocationActivity::class.java.name, editor.component?.className)
        assertEquals(12.5, editor.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(34.25, editor.getDoubleExtra("longitude", 0.0), 0.0)
    }

    @Test
    fun j26_chosenMapTypeIsAppliedAndKeptWhenThePageIsRecreated() {
        val main = start()
        main.service()
        shadowOf(main.get()).clickMenuItem(R.id.action_map_map_type)
        // Item 1 of the map-type dialog must give satellite, and the choice must survive
        // recreating the activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, main.service().mapType)

        main.recreate()
        idle()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, main.service().mapType)
    }

    @Test
    fun j27_cameraIsKeptAcrossPauseAndResume() {
        val main = start()
        main.service()
        // The camera is moved through the GoogleMap API. A fresh activity started after this one
        // is destroyed must come back with the same target and zoom, within 1e-5.
        main.map.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(40.5, -3.75), 9f))
        idle()
        main.pause().stop().destroy()

        val camera = start().service().camera
        assertEquals(40.5, camera.target.latitude, 1e-5)
        assertEquals(-3.75, camera.target.longitude, 1e-5)
        assertEquals(9f, camera.zoom, 0f)
    }

    @Test
    fun j19_deleteFromPanelMenuRemovesMarker_undoBringsItBack() {
        val main = start()
        val service = main.service()
        // Opens the panel through the marker and opens the more popup. It then calls the popup's
        // listener directly with the delete item and confirms with the positive button.
        fun deleteFromPanel() {
            service.clickMarker(service.markers.single())
            idle(1000)
            main.get().findViewById<View>(R.id.map_item_location_more).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_map_item_location_delete))
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        deleteFromPanel()
        // The marker must disappear and the undo snackbar must show. Its action must then bring
        // back a marker with the same title.
        waitFor { service.markers.isEmpty() && main.get().findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }

        main.get().findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { service.markers.isNotEmpty() }
        assertEquals("Oak", service.markers.single().title)

        // Leaving the screen before the delete ends shows no snackbar and crashes nothing.
        assertEquals(listOf<Throwable>(), uncaughtDuring {
            // The destroy is posted to the main looper, so it runs after the current task, while
            // the second delete is still under way. The block must raise no uncaught throwable.
            deleteFromPanel()
            Handler(Looper.getMainLooper()).post { main.pause().stop().destroy() }
        })
    }

    @Test
    fun j22_showOnMapFromTheEditorOpensTheMapCentredOnTheLocationAndSelectsItsMarker() {
        val main = start()
        val service = main.service()
        // The list row is reached by switching pages and tapping its card view, the same way a
        // user opens the editor from the list.
        main.get().findViewById<BottomNavigationView>(R.id.main_navigation).selectedItemId = R.id.nav_list
        idle(1000)
        val list = main.get().findViewById<RecyclerView>(R.id.list_locations_rv)
        waitFor { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.item_location_cardview).performClick()
        val editor = generateSequence { shadowOf(main.get()).nextStartedActivity }
            .first { it.component?.className == LocationActivity::class.java.name }
        val oak = editor.getParcelableExtra<Location>("location")!!
        // The editor's result, with action "action_show_on_map", must switch the pager back to the
        // map and select Oak. The camera must centre on Oak at zoom 12.5, and the panel must stay
        // hidden.
        shadowOf(main.get()).receiveResult(editor, Activity.RESULT_OK, Intent("action_show_on_map").putExtra("location", oak))
        waitFor { main.get().findViewById<ViewPager2>(R.id.main_view_pager).currentItem == 0 && main.map.selectedLocationId != null }
        assertEquals(oak.id, main.map.selectedLocationId)
        assertEquals(40.5, service.camera.target.latitude, 1e-4)
        assertEquals(-3.7, service.camera.target.longitude, 1e-4)
        assertEquals(12.5f, service.camera.zoom, 0f)
        assertFalse(main.panelShown())
    }

    @Test
    fun j22_showOnMapAfterAnEditInTheEditorOpenedFromThePanelCentresTheMapOnIt() {
        val main = start()
        val service = main.service()
        service.clickMarker(service.markers.single())
        idle(1000)
        // The camera is first moved to (1, 1) at zoom 5, so any later re-centring on Oak can be
        // seen.
        main.map.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(1.0, 1.0), 5f))
        main.get().findViewById<View>(R.id.map_item_location_edit).performClick()
        val launched = generateSequence { shadowOf(main.get()).nextStartedActivity }
            .first { it.component?.className == LocationActivity::class.java.name }
        // A real editor is built from the launched intent. Its title is changed before
        // show-on-map, so the result carries the edit.
        val editor = Robolectric.buildActivity(LocationActivity::class.java, launched).setup().get()
        editor.findViewById<EditText>(R.id.location_title).setText("Old oak")
        shadowOf(editor).clickMenuItem(R.id.action_location_show_on_map)
        repeat(3) { Thread.sleep(200); idle() } // room for a later result to replace this one
        // The editor's own result code and intent are passed back, so the panel reflects what the
        // editor produced.
        shadowOf(main.get()).receiveResult(launched, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()
        // The panel must show the edited title, and the camera must be back on Oak at zoom 12.5.
        assertEquals("Old oak", main.text(R.id.map_item_location_title))
        assertEquals(40.5, service.camera.target.latitude, 1e-5)
        assertEquals(12.5f, service.camera.zoom, 0f)
    }
}
