/*
 * Hosts three pages (a map, a locations list and categories) in a ViewPager2 with swiping turned
 * off, so pages change only through the bottom bar, the back handler and events. On launch it may
 * read a shared location link from the intent, split it into title, description, latitude and
 * longitude, and pass these to the map page. EventBus links it to the rest of the app: it receives
 * GPS, map-showing and show-map events, and posts bottom-navigation, back-pressed and search
 * events. Two fields are shared among the callbacks: mapShowing steers the back button, and
 * pendingMapState carries a location to the map. Everything registered in onCreate is removed in
 * onDestroy.
 */
package com.alrelor.myforest.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationBarView
import com.alrelor.myforest.R
import com.alrelor.myforest.databinding.ActivityMainBinding
import app.events.BackPressedEvent
import app.events.BottomNavigationEvent
import app.events.GpsEvent
import app.events.MapItemLocationShowingEvent
import app.events.SearchEvent
import app.events.ShowMapEvent
import app.di.LocationTracker
import app.listing.FragmentListAdapter
import app.locations.CategoriesListFragment
import app.locations.GpsStateObserver
import app.locations.HiltMainActivityBase
import app.locations.LocationsListFragment
import app.locations.LocationsMapFragment
import app.model.Location
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : HiltMainActivityBase(),
    GpsEvent.Listener,
    NavigationBarView.OnItemSelectedListener,
    MapItemLocationShowingEvent.Listener,
    ShowMapEvent.Listener,
    View.OnLongClickListener {

    /**
     * Set only by MapItemLocationShowingEvent. While it is true and the map page is current, back
     * posts BackPressedEvent instead of changing page or finishing.
     */
    private var mapShowing = false

    /**
     * Set by ShowMapEvent and sent with every BottomNavigationEvent. It is cleared only when the
     * list page is selected.
     */
    private var pendingMapState: Location? = null

    private lateinit var bind: ActivityMainBinding
    private lateinit var adapter: FragmentListAdapter
    private lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    private lateinit var gpsManager: LocationTracker

    companion object {
        val TAG: String? = MainActivity::class.simpleName
    }

    /**
     * Registering as a property initializer runs before onCreate, as registerForActivityResult
     * requires. A grant starts the location updates.
     */
    @SuppressLint("MissingPermission")
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> if (granted) gpsManager.startLocationUpdates() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityMainBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // Instantiate the manager
        gpsManager = LocationTracker(this)

        bind.mainNavigation.setOnItemSelectedListener(this)

        setSupportActionBar(bind.mainToolbar)
        supportActionBar?.title = null

        // MARK - share integration
        var locationTitle: String? = null
        var locationDescription: String? = null
        var locationLatitude: Double? = null
        var locationLongitude: Double? = null

        // With no extra, the title stays null and the map page gets only nulls.
        val locationFromIntent = intent.getStringExtra("shared_location_data")
        if (locationFromIntent != null) {
            val scheme = getString(R.string.app_share_scheme)
            // A link that lacks a field or lists them in another order is not read.
            if (locationFromIntent.startsWith(scheme) &&
                Regex("&description=.*&lat=.*&long=", RegexOption.DOT_MATCHES_ALL).containsMatchIn(locationFromIntent)) {
                // Process from link
                Log.i(TAG, "Shared Location(raw): $locationFromIntent")
                // title, description, latitude, longitude
                val locationData = Array(4) { "" }
                // Each field runs from the '=' after the previous marker up to the next marker.
                // For a link ending in "?t=A+B&description=x%21&lat=1.5&long=-3" the four values
                // are "A B", "x!", "1.5" and "-3".
                var start: Int
                var end: Int
                // title
                start = locationFromIntent.indexOf("=", 0) + 1
                end = locationFromIntent.indexOf("&description=", start)
                locationData[0] = Uri.decode(locationFromIntent.substring(start, end).replace("+", " "))
                // description
                start = locationFromIntent.indexOf("=", end) + 1
                end = locationFromIntent.indexOf("&lat=", start)
                // '+' is turned back into a space, then the %-escapes of the title and
                // description are decoded.
                locationData[1] = Uri.decode(locationFromIntent.substring(start, end).replace("+", " "))
                // latitude
                start = locationFromIntent.indexOf("=", end) + 1
                end = locationFromIntent.indexOf("&long=", start)
                // The coordinates are not decoded. They are parsed as numbers further down.
                locationData[2] = locationFromIntent.substring(start, end)
                // longitude
                start = locationFromIntent.indexOf("=", end) + 1
                locationData[3] = locationFromIntent.substring(start)
                Log.i(
                    TAG,
                    "Shared Location(title:'" + locationData[0] + "', description:'" + locationData[1] +
                            "', lat:'" + locationData[2] +
                            "', long:'" + locationData[3] + "'"
                )
                locationTitle = locationData[0]
                locationDescription = locationData[1]
                // If either coordinate fails to parse, both become 0.0, even one that parsed. The
                // title and description are kept, so the map still gets a location.
                try {
                    locationLatitude = locationData[2].toDouble()
                    locationLongitude = locationData[3].toDouble()
                } catch (ex: Exception) {
                    locationLatitude = 0.0
                    locationLongitude = 0.0
                }
            }
        }
        // MARK FIN - share integration

        // create fragment list
        val fragments: MutableList<Fragment> = mutableListOf()
        // Page order sets the positions used everywhere below: 0 is the map, 1 the list, 2 the
        // categories. The map gets the shared values only when the link matched, because only then
        // is the title non-null.
        fragments.add(
            if (locationTitle != null)
                LocationsMapFragment.newInstance(
                    locationTitle,
                    locationDescription,
                    locationLatitude,
                    locationLongitude
                ) else
                LocationsMapFragment.newInstance(null, null, null, null)
        )
        fragments.add(LocationsListFragment())
        fragments.add(CategoriesListFragment())

        adapter = FragmentListAdapter(supportFragmentManager, lifecycle, fragments)
        bind.mainViewPager.adapter = adapter
        // A limit equal to the page count (three) keeps every page created while another is shown.
        bind.mainViewPager.offscreenPageLimit = adapter.itemCount
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Pages: 1=Map 2=List 3=Categories
            private var currentPage: Int = 1

            // Each drag, settle or idle change tells the pages which one is current, together with
            // any pending location.
            override fun onPageScrollStateChanged(state: Int) {
                EventBus.getDefault().post(
                    BottomNavigationEvent(
                        currentPage,
                        state,
                        pendingMapState
                    )
                )
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        currentPage = 1
                        // Setting the bar's selection keeps it in step when the page is changed in
                        // code, by ShowMapEvent or by back.
                        bind.mainNavigation.selectedItemId = R.id.nav_map
                    }

                    1 -> {
                        // Opening the list drops a pending location, so it is not applied to the
                        // map again later.
                        pendingMapState = null
                        currentPage = 2
                        bind.mainNavigation.selectedItemId = R.id.nav_list
                    }

                    2 -> {
                        currentPage = 3
                        bind.mainNavigation.selectedItemId = R.id.nav_categories
                    }
                }
            }
        }

        // With swiping off, onNavigationItemSelected, onShowMapEvent and the back handler are the
        // only ways to change page.
        bind.mainViewPager.isUserInputEnabled = false

        // gpsStateObserver is declared further down but set by a property initializer, which runs
        // during construction, before onCreate.
        gpsManager.locationLiveData.observe(this, gpsStateObserver)

        EventBus.getDefault().register(this)

        bind.mainViewPager.registerOnPageChangeCallback(onPageChangeCallback)
        bind.mainLogo.setOnLongClickListener(this)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back is checked in order. First, the map page with an item shown lets the
                    // map handle it. Next, the list or categories page returns to the map.
                    // Otherwise the activity finishes.
                    if (bind.mainViewPager.currentItem == 0 && mapShowing) {
                        EventBus.getDefault().post(BackPressedEvent())
                    } else if (bind.mainViewPager.currentItem == 1 || bind.mainViewPager.currentItem == 2) {
                        bind.mainViewPager.currentItem = 0
                    } else {
                        finish()
                    }
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The extra menu depends on the page that is current when this runs.
        val fragment = adapter.fragments[bind.mainViewPager.currentItem]
        if (fragment is LocationsMapFragment) {
            menuInflater.inflate(R.menu.menu_locations_map, menu)
        } else if (fragment is LocationsListFragment) {
            menuInflater.inflate(R.menu.menu_locations_list, menu)
            val searchItem: MenuItem? =
                menu?.findItem(R.id.action_list_search)
            val searchView: SearchView = searchItem?.actionView as SearchView
            // The search box posts a SearchEvent for every keystroke and every submit.
            searchView.setOnQueryTextListener(SearchQueryListener())
        } else if (fragment is CategoriesListFragment) {
            menuInflater.inflate(R.menu.menu_categories, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These three calls undo the observer, page callback and EventBus registrations made in
        // onCreate.
        gpsManager.locationLiveData.removeObservers(this)
        bind.mainViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onGpsManagerEvent(event: GpsEvent) {
        when (event.type) {
            // START only asks for permission. Updates begin in permissionLauncher's callback, and
            // only if permission is granted. STOP stops them at once.
            GpsEvent.Type.START ->
                // Ask for the location permission
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)

            GpsEvent.Type.STOP -> gpsManager.stopLocationUpdates()
        }
    }

    override fun onLongClick(view: View?): Boolean {
        if (view == bind.mainLogo) {
            val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=com.alrelor.myforest")
            val storeIntent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is limited to one store package. If that package is missing,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            storeIntent.setPackage("com.android.vending")
            try {
                startActivity(storeIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    getString(R.string.global_info_implicit_intent_error),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Returning true consumes the long press. Long presses on other views return false.
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMapItemLocationShowingEvent(event: MapItemLocationShowingEvent) {
        mapShowing = event.status
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
            }
            R.id.action_settings -> {
                // Settings opens by sliding in from the bottom while this screen fades out.
                val animation = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    R.anim.slide_in_from_bottom, R.anim.fade_out
                ).toBundle()
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent, animation)
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled ids, help and settings, report the item as consumed.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onShowMapEvent(event: ShowMapEvent) {
        // The location is stored before switching, so the map page receives it in the
        // BottomNavigationEvent that follows the page change.
        pendingMapState = event.location
        bind.mainViewPager.currentItem = 0 //show map
    }

    /**
     * Maps bar ids to pager positions 0 to 2. Any other id returns false, so the bar does not mark
     * it as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var selectedItem = false
        when (item.itemId) {
            R.id.nav_map -> {
                bind.mainViewPager.currentItem = 0
                selectedItem = true
            }

            R.id.nav_list -> {
                bind.mainViewPager.currentItem = 1
                selectedItem = true
            }

            R.id.nav_categories -> {
                bind.mainViewPager.currentItem = 2
                selectedItem = true
            }
        }
        return selectedItem
    }

    /**
     * Assigned when the activity is constructed, so it is ready when onCreate passes it to
     * observe.
     */
    private val gpsStateObserver = GpsStateObserver

    /**
     * A nested class, not an inner one, so it holds no reference to the activity. It reports
     * queries only through SearchEvent.
     */
    class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            EventBus.getDefault().post(SearchEvent(query))
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            EventBus.getDefault().post(SearchEvent(newText))
            return true
        }
    }
}
