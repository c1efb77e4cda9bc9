/*
 * Shows saved locations as markers on a Google map, drawing only those inside the visible region,
 * and lets the user select, edit, delete or create locations by GPS or by typed coordinates. The
 * view model's locations LiveData drives updateMarkers, which keeps markersByLocationId and
 * locationsByMarkerHash in step. Selection arrives through EventBus navigation events and sets
 * selectedLocationId, which both starts and stops the fadeMarker pulse. Camera position, zoom and
 * map type live in shared preferences: onPause writes the camera, onMapReady reads it back, and
 * the preference listener reapplies the map type. EventBus registration spans onStart to onStop,
 * while view-bound state is built in onCreateView and released in onDestroyView.
 */
package app.locations

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import android.preference.PreferenceManager
import app.animation.FabAnimator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.alrelor.myforest.R
import com.alrelor.myforest.ui.LocationActivity
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel
import com.alrelor.myforest.databinding.LocationsMapBinding
import y8.NewLocationByCoordinatesDialog
import y8.NewLocationByGpsDialog
import app.events.BackPressedEvent
import app.events.BottomNavigationEvent
import app.events.GpsEvent
import app.events.LocationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.launcher.LocationLauncher
import app.model.Category
import app.model.Location
import app.listing.ActionClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.icons.CategoryIcons.instance as CategoryIcons
import app.util.GpsUtils
import java.util.HashMap
import kotlin.math.roundToInt

class LocationsMapFragment : HiltLocationsMapFragmentBase(),
    OnMapReadyCallback,
    View.OnClickListener,
    BottomNavigationEvent.Listener,
    LocationEvent.Listener,
    BackPressedEvent.Listener,
    NewLocationByCoordinatesDialog.Listener,
    NewLocationByGpsDialog.Listener,
    MapItemLocationHolder.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    MenuProvider {

    /**
     * Holds the binding only between onCreateView and onDestroyView; bind throws a
     * NullPointerException if used outside that window, for example from a coroutine that finishes
     * after the view is gone.
     */
    private var _bind: LocationsMapBinding? = null
    private val bind get() = _bind!!
    /**
     * Assigned in onCreateView, so it must not be read before the view is first created.
     */
    lateinit var viewModel: LocationsMapFragmentViewModel

    // Custom dependencies.
    lateinit var fabAnimator: FabAnimator
    /**
     * Both this holder and the binding have a member named mapItemLocation; inside the binding's
     * apply block, the this@LocationsMapFragment prefix picks this field.
     */
    lateinit var mapItemLocation: MapItemLocationHolder
    private lateinit var newLocationByGpsDialog: NewLocationByGpsDialog
    private lateinit var newLocationByCoordinatesDialog: NewLocationByCoordinatesDialog

    /**
     * Built in onCreateView from the result launcher below, so editor launches made through it
     * report back to MapActivityResultListener.
     */
    lateinit var locationLauncher: LocationLauncher
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Null until onMapReady; each map access either checks it or goes through a safe call.
     */
    @JvmField var googleMap: GoogleMap? = null
    /**
     * Non-null while a location is selected; fadeMarker's loop runs only while this stays
     * non-null, so setting it to null in hideLocationItem is what stops the pulse.
     */
    @JvmField var selectedLocationId: Long? = null

    @JvmField val categoriesById: HashMap<Long, Category> = HashMap()
    /**
     * Keyed by location id and holding the markers that updateMarkers has added to the map;
     * entries are added and removed together with locationsByMarkerHash.
     */
    @JvmField val markersByLocationId: HashMap<Long, Marker> = HashMap()
    /**
     * Reverse lookup from a Marker's hashCode to the Location it was drawn for, filled and cleared
     * alongside markersByLocationId.
     */
    @JvmField val locationsByMarkerHash: HashMap<Int, Location> = HashMap()

    private var selectedLocation: Location? = null
    /**
     * The running pulse coroutine, kept so that a new pulse can cancel the old one and
     * onDestroyView can cancel it.
     */
    @JvmField var fadeJob: Job? = null

    private var sharedLocationTitle: String? = null
    private var sharedLocationDescription: String? = null
    private var sharedLocationLat: Double? = null
    private var sharedLocationLong: Double? = null

    /**
     * Set when the map permission result arrives and cleared in onPause; onResume launches a new
     * request only while this is false.
     */
    @JvmField var permissionRequested = false
    @JvmField var pendingLocation: Location? = null

    @JvmField var pendingCategoryTitle: String? = null
    @JvmField var categoriesLoaded = false

    /**
     * Permission request used by the add-by-GPS button; a grant continues to newLocationByGps, and
     * a denial does nothing.
     */
    private val newLocationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            when {
                isGranted -> newLocationByGps()
            }
        }

    /**
     * Permission request used to show the user's own location on the map; isMyLocationEnabled is
     * set only inside the granted branch. Any answer marks the request as made.
     */
    @SuppressLint("MissingPermission")
    private val mapPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            permissionRequested = true
            when {
                isGranted -> googleMap?.let {
                    if (!it.isMyLocationEnabled) it.isMyLocationEnabled = true
                }
            }
        }

    /**
     * Both this observer and mapLocationsObserver redraw the markers; the isAdded check skips
     * updates delivered while the fragment is detached, since updateMarkers can reach
     * requireContext through createMarkerOptions.
     */
    private val locationsObserver =
        Observer<List<Location>> { if (isAdded) updateMarkers(it) }

    private val mapLocationsObserver =
        Observer<List<Location>> { if (isAdded) updateMarkers(it) }

    /**
     * Hides the fabs whenever the item panel becomes visible; hideLocationItem and the navigation
     * handler are what show them again.
     */
    private val mapItemVisibleObserver =
        Observer<Boolean> { visible ->
            if (visible) fabAnimator.hide()
        }

    /**
     * Mirrors the holder's current location, which may be null, into selectedLocation.
     */
    private val mapItemLocationObserver =
        Observer<Location?> { location ->
            selectedLocation = location
        }

    /**
     * Builds every view-bound helper, wires listeners and observers, then handles a location
     * shared through arguments. Order matters: viewModel and mapItemLocation must exist before the
     * observers are attached, and locationLauncher must exist before the shared location is
     * launched.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _bind = LocationsMapBinding.inflate(inflater, container, false).apply {

            // Options menu.
            requireActivity().addMenuProvider(this@LocationsMapFragment, viewLifecycleOwner)
            // ViewModelProvider(this) scopes the view model to the fragment rather than the view,
            // so it survives view re-creation, while the observers below are tied to
            // viewLifecycleOwner.
            viewModel = ViewModelProvider(this@LocationsMapFragment).get()

            // FloatingActionButtons Animator.
            fabAnimator = FabAnimator(listOf(mapFabCoordinates, mapFabLocation))

            // Location MapItem Holder.
            this@LocationsMapFragment.mapItemLocation =
                MapItemLocationHolder(mapItemLocation.root, this@LocationsMapFragment)

            // Location Creation Dialogs.
            newLocationByGpsDialog = NewLocationByGpsDialog(requireContext(), this@LocationsMapFragment)
            // Both dialogs call back into this fragment through their Listener interfaces,
            // reaching onGpsDialogCancelled and onCoordinatesEntered.
            newLocationByCoordinatesDialog =
                NewLocationByCoordinatesDialog(requireContext(), this@LocationsMapFragment)

            // Show fabs when restoring from a saved instance.
            if (savedInstanceState != null) fabAnimator.show()

            // Activity Results.
            launcher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MapActivityResultListener(this@LocationsMapFragment))
            // The editor's results (update, delete, show on map) come back to MapActivityResultListener.
            locationLauncher = LocationLauncher(requireContext(), launcher)

            // Listens on the default preferences file so that a change to the map type key reaches
            // onSharedPreferenceChanged; onDestroyView unregisters from the same file.
            requireContext().getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(requireContext()), Context.MODE_PRIVATE
            ).registerOnSharedPreferenceChangeListener(this@LocationsMapFragment)


            // Click Listeners.
            mapFabCoordinates.setOnClickListener(this@LocationsMapFragment)
            mapFabLocation.setOnClickListener(this@LocationsMapFragment)


            // Observers.
            this@LocationsMapFragment.mapItemLocation.visible.observe(viewLifecycleOwner, mapItemVisibleObserver)
            this@LocationsMapFragment.mapItemLocation.location.observe(viewLifecycleOwner, mapItemLocationObserver)
            viewModel.locations.observe(viewLifecycleOwner, locationsObserver)
            // Every observer here is bound to viewLifecycleOwner, so LiveData drops it when the
            // view is destroyed; the locations LiveData ends up with several observers.
            viewModel.locations.observe(viewLifecycleOwner, ObserverDispatcher(this@LocationsMapFragment, 1))
            viewModel.categories.observe(viewLifecycleOwner, LocationsObserver(this@LocationsMapFragment, 2))
            this@LocationsMapFragment.mapItemLocation.visible.observe(viewLifecycleOwner, FragmentLiveDataObserver(this@LocationsMapFragment, 0))
            this@LocationsMapFragment.mapItemLocation.heightData.observe(viewLifecycleOwner, MixedObserver(this@LocationsMapFragment, 2))

            // Check for shared location info from the arguments.
            sharedLocationTitle = arguments?.getString(KEY_SHARED_LOCATION_TITLE)
            sharedLocationDescription = arguments?.getString(KEY_SHARED_LOCATION_DESCRIPTION)
            // Bundle.getDouble returns 0.0 for a missing key, so these two are null only when
            // there are no arguments at all; the check below in practice turns on the title and
            // description strings.
            sharedLocationLat = arguments?.getDouble(KEY_SHARED_LOCATION_LAT)
            sharedLocationLong = arguments?.getDouble(KEY_SHARED_LOCATION_LONG)

            // Setting arguments to null means a later onCreateView, for example after returning
            // from the back stack, finds no title and does not launch the editor a second time.
            if (sharedLocationTitle != null &&
                sharedLocationDescription != null &&
                sharedLocationLat != null &&
                sharedLocationLong != null
            ) {
                // Clear the arguments.
                arguments = null
                // Launch LocationActivity with the shared location.
                val intent = Intent(locationLauncher.context, LocationActivity::class.java).apply {
                    // The non-null assertions rely on the check above; LocationActivity receives
                    // the values under the extras keys title, description, latitude and longitude.
                    putExtra("title", sharedLocationTitle!!)
                    putExtra("description", sharedLocationDescription!!)
                    putExtra("latitude", sharedLocationLat!!)
                    putExtra("longitude", sharedLocationLong!!)
                }
                // Launches through locationLauncher so the editor's result reaches the same result
                // listener as other edits.
                locationLauncher.launch(intent)
            }
        }
        return bind.root
    }

    /**
     * Releases what onCreateView and onMapReady attached to the view: observers, the preference
     * listener, the fade coroutine and, last, the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // LiveData Observers.
        mapItemLocation.visible.removeObservers(viewLifecycleOwner)
        mapItemLocation.location.removeObservers(viewLifecycleOwner)
        // Removes the locations observers added in onCreateView and, if the map got ready, the
        // one added in onMapReady.
        viewModel.locations.removeObservers(viewLifecycleOwner)

        requireContext().getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(requireContext()), Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(this@LocationsMapFragment)

        // Cancelling here stops a pulse coroutine that would otherwise keep changing a marker on a
        // map whose view is gone.
        fadeJob?.cancel()
        _bind = null
    }

    /**
     * Persists the camera so that onMapReady can restore it next time; nothing is saved if the map
     * never became ready.
     */
    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the next onResume ask for the map permission again if it is still
        // missing.
        permissionRequested = false

        if (googleMap != null) {
            // Save map's lat and long.
            requireContext().let { context ->
                val latLng = LatLng(googleMap!!.cameraPosition.target.latitude, googleMap!!.cameraPosition.target.longitude)
                // The camera target is stored as Float, so each coordinate keeps only about seven
                // significant digits; for example, 48.858373 survives, but finer digits may be
                // rounded.
                viewModel.preferences.edit().putFloat(
                    context.getString(R.string.locations_map_lat_key),
                    latLng.latitude.toFloat()
                ).putFloat(
                    context.getString(R.string.locations_map_long_key),
                    latLng.longitude.toFloat()
                ).apply()
            }
            // Save map's zoom level.
            requireContext().let { context ->
                val zoom = googleMap!!.cameraPosition.zoom
                viewModel.preferences.edit().putFloat(
                    context.getString(R.string.locations_map_zoom_key),
                    zoom
                ).apply()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        // Sets the activity title, refreshes the menu and brings the my-location layer into line
        // with the current permission.
        super.onResume()

        // Set title.
        activity?.findViewById<TextView>(R.id.main_title)?.text = getString(R.string.locations_map_title)

        // Redraw Options Menu.
        requireActivity().invalidateOptionsMenu()

        // Request Location Permission.
        when {
            // The first branch asks only while no request was made since the last pause. The
            // second turns the my-location layer on when permission is already granted, for
            // example in system settings, provided the map is ready.
            !hasFineLocationPermission() && !permissionRequested -> mapPermissionLauncher.launch(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            hasFineLocationPermission() -> googleMap?.let {
                if (!it.isMyLocationEnabled) it.isMyLocationEnabled = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so the @Subscribe handlers below never run while the
        // fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // EventBus Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBackPressedEvent(event: BackPressedEvent) {
        // Back first closes the location item panel, with the fab animation; only when no panel is
        // shown does it finish the activity.
        when {
            mapItemLocation.visible.value as Boolean -> hideLocationItem(true)
            else -> requireActivity().finish()
        }
    }

    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBottomNavigationEvent(event: BottomNavigationEvent) {

        when {
            // A location is selected only when the map page (position 1) is idle (action 0), and only once the map
            // exists. With no location it just shows the fabs. Every other event hides the item
            // without animation and hides the fabs.
            event.position == 1 && event.action == 0 && googleMap != null -> {
                // With a location, this marks it selected, starts the pulse if its marker is
                // already drawn, and flies the camera to it at zoom 12.5. If the marker is not
                // drawn yet, updateMarkers starts the pulse when it adds the marker after the
                // camera stops.
                event.location?.let {
                    selectedLocationId = it.id
                    selectedLocation = it
                    when {
                        markersByLocationId.containsKey(it.id) -> fadeMarker(markersByLocationId[it.id]!!)
                    }
                    moveCamera(LatLng(event.location!!.latitude, event.location!!.longitude), MAP_ZOOM_LEVEL_FULL_ZOOM)
                } ?: fabAnimator.show()
            }
            else -> {
                hideLocationItem(animate = false)
                fabAnimator.hide()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onLocationEvent(event: LocationEvent) {
        // Only the first location event after newLocationByGps has armed awaitingGpsLocation is
        // used. The flag is cleared at once so later fixes are ignored, then the dialog is closed
        // and the editor opened at the reported coordinates.
        when {
            awaitingGpsLocation -> {
                awaitingGpsLocation = false
                // Close the dialog.
                newLocationByGpsDialog.dialog.dismiss()
                // On GPS Event.
                locationLauncher.open(event.latitude, event.longitude)
            }
        }
    }

    /**
     * The location fab asks for fine location first when it is missing; the permission callback
     * then continues to newLocationByGps on a grant.
     */
    override fun onClick(v: View?) {
        when (v) {
            bind.mapFabLocation -> when {
                hasFineLocationPermission() -> newLocationByGps()
                else -> newLocationPermissionLauncher.launch(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            bind.mapFabCoordinates -> newLocationByCoordinatesDialog.dialog.show()
        }
    }

    /**
     * Runs once the map object is available: it restores the camera, the permission-dependent
     * layer and the map type, attaches the map listeners, and only then starts observing locations
     * and shows the fabs.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        val lat = requireContext().let { context ->
            viewModel.preferences.getFloat(context.getString(R.string.locations_map_lat_key), 0f)
                .toDouble()
        }
        val lng = requireContext().let { context ->
            viewModel.preferences.getFloat(context.getString(R.string.locations_map_long_key), 0f)
                .toDouble()
        }
        val latLng = LatLng(lat, lng)
        val zoom = requireContext().let { context ->
            viewModel.preferences.getFloat(context.getString(R.string.locations_map_zoom_key), 0f)
        }
        // With nothing saved yet, every preference falls back to 0f, so the first camera sits at
        // latitude 0, longitude 0, zoom 0.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))

        when {
            hasFineLocationPermission() -> googleMap.isMyLocationEnabled = true
            else -> mapPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Load saved mapType from Preferences.
        val fetchedMapType = requireContext()
            .getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(requireContext()), Context.MODE_PRIVATE)
            .getString(getString(R.string.locations_map_action_map_type_key), getString(R.string.locations_map_type_default_key))
        // applyMapType turns the stored key into a GoogleMap constant; an unrecognised key gives
        // MAP_TYPE_NORMAL.
        applyMapType(fetchedMapType!!)

        googleMap.setOnCameraMoveListener {
            // While the camera moves, the selected marker's pulse is restarted; fadeMarker cancels
            // the previous job first, so only one pulse coroutine runs.
            if (selectedLocationId != null) markersByLocationId[selectedLocationId]?.let { fadeMarker(it) }
        }
        // Map taps, long presses and marker taps run the handlers in maps.internal's
        // On*ListenerStub classes, which read these listener objects.
        googleMap.setOnMapClickListener(MyLocationPermissionListener(this))
        googleMap.setOnMapLongClickListener(MapActivityResultListener(this))
        googleMap.setOnMarkerClickListener(ListenerAdapter(this))
        // Refresh the markers once the camera stops moving.
        googleMap.setOnCameraIdleListener {
            // Redrawing at idle is what adds markers that scrolled into view and removes those
            // that left it.
            viewModel.locations.value?.let { updateMarkers(it) }
        }

        // Observing here means locations that change after the map is ready are drawn against the
        // map's visible region.
        viewModel.locations.observe(viewLifecycleOwner, mapLocationsObserver)

        fabAnimator.show()
    }

    /**
     * Opens the editor for the given location, along with this fragment's TAG.
     */
    override fun onEditLocationRequested(location: Location) = locationLauncher.open(location, TAG)

    /**
     * Each menu selection is handled by a fresh LocationMenuListener bound to this fragment and to
     * the location the menu was opened for.
     */
    override fun showItemMenu(v: View, location: Location) {
        PopupMenu(requireContext(), v).apply {
            menuInflater.inflate(R.menu.menu_map_item_location, menu)
            setOnMenuItemClickListener {
                LocationMenuListener(this@LocationsMapFragment, location).onMenuItemClick(it)
            }
            show()
        }
    }

    /**
     * Builds a Google Maps directions URL with the destination as latitude,longitude; for example,
     * 45.5 and -73.6 give destination=45.5,-73.6. Any app that can view it may handle it, and if
     * none can, a toast is shown instead of an exception escaping.
     */
    override fun openDirections(latitude: Double, longitude: Double) {
        requireContext().let {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude")
            }
            try {
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(it, it.getString(R.string.global_info_implicit_intent_error), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // No menu items are inflated here.
    }

    /**
     * Handles only the map type action; every other item returns false, so other providers or the
     * activity can take it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_map_map_type ->
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(getString(R.string.dialog_map_type_title))
                    setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    // Get last checked map type.
                    val fetchedMapType = viewModel.getMapType(requireContext())
                    // Get checked item index based on last checked item's key.
                    val checkedItem = when (fetchedMapType) {
                        // The index must follow the order of R.array.map_type; for example, a
                        // stored terrain key preselects index 3, and an unknown or missing value
                        // preselects normal.
                        getString(R.string.locations_map_type_normal_key) -> INDEX_MAP_TYPE_NORMAL
                        getString(R.string.locations_map_type_satellite_key) -> INDEX_MAP_TYPE_SATELLITE
                        getString(R.string.locations_map_type_hybrid_key) -> INDEX_MAP_TYPE_HYBRID
                        getString(R.string.locations_map_type_terrain_key) -> INDEX_MAP_TYPE_TERRAIN
                        else -> INDEX_MAP_TYPE_NORMAL
                    }
                    // MapTypeDialogListener stores the chosen type; onSharedPreferenceChanged applies it.
                    setSingleChoiceItems(
                        R.array.map_type,
                        checkedItem,
                        MapTypeDialogListener(this@LocationsMapFragment))
                    // show() returns the dialog, but let { true } discards it, so the branch
                    // reports the item as handled.
                    show()
                }.let { true }
            else -> false
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Changes to any key arrive here; only the map type key is acted on, which keeps the map
        // in step with the stored choice.
        when (key) {
            getString(R.string.locations_map_action_map_type_key) -> {
                // Apply stored map type.
                val fetchedMapType = viewModel.getMapType(requireContext())
                applyMapType(fetchedMapType!!)
            }
        }
    }

    /**
     * Called when the GPS dialog is cancelled by the user.
     */
    override fun onGpsDialogCancelled() {
        // Posts GpsEvent(2) and clears the wait flag, so a location event arriving afterwards does
        // not open the editor.
        EventBus.getDefault().post(GpsEvent(2))
        awaitingGpsLocation = false
        Log.i(TAG, "New Location creation by GPS aborted by user..")
    }

    /**
     * On coordinates entered.
     */
    override fun onCoordinatesEntered(latitude: Double, longitude: Double) {
        Log.i(TAG, "Input coordinates[$latitude, $longitude]..")
        // Typed coordinates go straight to the editor, the same way a GPS fix does in
        // onLocationEvent.
        locationLauncher.open(latitude, longitude)
    }

    // Helpers
    fun updateMarkers(locations: List<Location>) {

        // updateMarkers adds markers for listed locations inside the visible region and removes
        // those outside it. This lambda records each newly added marker in both lookups so they
        // stay in step.
        val onAddedToMap: (Marker, Location) -> Unit = { marker, location ->
            markersByLocationId[location.id] = marker
            locationsByMarkerHash[marker.hashCode()] = location
        }

        // Check for individual Markers to instantiate.
        val mapVisibleRegion = googleMap?.projection?.visibleRegion?.latLngBounds

        // If the map is not ready, the region is null, so no location counts as visible and any
        // existing marker of a listed location is removed.
        for (it in locations) {

            when {
                mapVisibleRegion?.contains(LatLng(it.latitude, it.longitude)) == true -> {
                    // Map bounds contain the marker's position.
                    when {
                        // Locations that already have a marker are skipped, so each location id
                        // gets at most one marker.
                        !markersByLocationId.containsKey(it.id) -> {
                            // A newly drawn marker for the selected location starts pulsing right
                            // away.
                            val marker = when {
                                // If marker is selected, add it to map and call fadeMarker().
                                this.selectedLocationId != null &&
                                        this.selectedLocationId!! == it.id ->
                                    googleMap?.addMarker(createMarkerOptions(it)).also { marker -> fadeMarker(marker!!) }
                                else -> googleMap?.addMarker(createMarkerOptions(it))
                            }
                            // Insert marker in map.
                            marker?.let { added -> onAddedToMap(added, it) }
                        }
                    }
                }
                else -> when {
                    // Map bounds do not contain the marker's position, remove its metadata from map.
                    markersByLocationId.containsKey(it.id) -> {
                        // The reverse entry is removed first, while the marker is still at hand to
                        // compute its hashCode.
                        locationsByMarkerHash.remove(markersByLocationId[it.id]?.hashCode())
                        // Remove marker from map.
                        markersByLocationId[it.id]?.remove()
                        markersByLocationId.remove(it.id)
                    }
                }
            }
        }
    }

    /**
     * Deletes the location and shows a snackbar when it succeeded.
     */
    fun deleteLocation(location: Location) {

        // Hiding the panel first clears selectedLocationId, which stops any pulse on the marker
        // being deleted.
        hideLocationItem(true)
        // Delete location.
        CoroutineScope(Dispatchers.IO).launch {
            // The delete runs on the IO dispatcher; nothing is shown when it reports failure.
            val success = viewModel.deleteLocation(location)
            when {
                success -> withContext(Main) {
                    // The screen may have been left while the delete ran.
                    Snackbar.make(view ?: return@withContext, getString(R.string.locations_info_deleted), Snackbar.LENGTH_LONG).apply {
                        // The undo action goes to ActionClickListener, built with this fragment
                        // and the deleted location.
                        setAction(getString(R.string.undo), ActionClickListener(this@LocationsMapFragment, location, 2))
                        show()
                    }
                }
            }
        }
    }

    /**
     * Hide the location item and show the fabs if they are not visible.
     */
    fun hideLocationItem(animate: Boolean) {
        // Clearing the id ends the fadeMarker loop, which then restores the marker's alpha to 1.
        selectedLocationId = null
        mapItemLocation.hide()
        when {
            // The fabs come back only on an animated hide and only if they are hidden; callers
            // passing false, such as the navigation handler, leave them as they are.
            !(bind.mapFabLocation.visibility == View.VISIBLE) && animate -> fabAnimator.show()
        }
    }

    /**
     * Fade marker's alpha value to give the illusion of bouncing between 0.35f - 1.0f using coroutines.
     */
    fun fadeMarker(marker: Marker) {
        when {
            // Nothing is launched unless a location is selected, because the loop condition would
            // end at once.
            selectedLocationId != null -> {
                // Cancel the previous job.
                fadeJob?.cancel()
                // Launch updates job.
                fadeJob = CoroutineScope(Dispatchers.IO).launch {
                    // The pulse walks this table up and down one step every 30 ms, from index 0 to
                    // 16 and back. Alpha holds at 1 for a few frames, falls to 0.35 and climbs
                    // back again; a round trip is 32 steps, about one second.
                    val alphaLevels: Array<Float> = arrayOf(1f, 1f, 1f, 1f, 0.95f, 0.9f, 0.85f, 0.8f, 0.75f,
                        0.7f, 0.65f, 0.6f, 0.55f, 0.5f, 0.45f, 0.4f, 0.35f)
                    var currentAlphaLevelIndex = 0
                    var alphaUp = true
                    while (selectedLocationId != null) {
                        delay(30)
                        // The wait runs on IO, but the alpha is set on Main, because marker
                        // changes belong on the main thread.
                        withContext(Main) { marker.alpha = (alphaLevels[currentAlphaLevelIndex]) }
                        when {
                            // The direction flips at the ends: at index 16 alphaUp becomes false,
                            // so the next index is 15, and at 0 it becomes true, so the next is 1.
                            currentAlphaLevelIndex == alphaLevels.size - 1 -> alphaUp = false
                            currentAlphaLevelIndex == 0 -> alphaUp = true
                        }
                        currentAlphaLevelIndex = when {
                            alphaUp -> currentAlphaLevelIndex + 1
                            else -> currentAlphaLevelIndex - 1
                        }
                    }
                    // Restore the marker's alpha once it is no longer selected.
                    withContext(Main) { marker.alpha = 1f }
                }
            }
        }
    }

    /**
     * Draws the category marker drawable, or its favourite variant, into a square bitmap 40 dp on
     * each side, then wraps it with the location's position and title.
     */
    private fun createMarkerOptions(location: Location): MarkerOptions {
        val categoryIcon = when {
            // -1 is passed when the location has no category or its category is not in
            // categoriesById.
            location.categoryId != null && categoriesById.containsKey(location.categoryId) ->
                categoriesById[location.categoryId!!]!!.iconId
            else -> -1
        }
        val drawableId = when (location.favorite) {
            true -> CategoryIcons.getFavoriteMarkerIcon(categoryIcon)
            else -> CategoryIcons.getMarkerIcon(categoryIcon)
        }
        val densityDpi = requireContext().resources.displayMetrics.densityDpi
        val markerHeightDp = 40
        val markerWidthDp = 40
        // Converts dp to px as densityDpi / 160 times 40; for example, 480 dpi gives 3 × 40 = 120
        // px, and 420 dpi gives 105 px.
        val markerHeightPx = ((densityDpi / 160f) * markerHeightDp).roundToInt()
        val markerWidthPx = ((densityDpi / 160f) * markerWidthDp).roundToInt()
        val mappedDrawable = ResourcesCompat.getDrawable(resources, drawableId, null)
        val bitmap = Bitmap.createBitmap(markerWidthPx, markerHeightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable is stretched to fill the whole bitmap.
        mappedDrawable!!.setBounds(0, 0, canvas.width, canvas.height)
        mappedDrawable.draw(canvas)
        return MarkerOptions()
            .position(LatLng(location.latitude, location.longitude))
            .title(location.title)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    /**
     * Animates the camera to latLng; a null latLng does nothing, and a null zoom keeps the current
     * zoom.
     */
    fun moveCamera(latLng: LatLng?, zoomLevel: Float?) {
        if (latLng != null) {
            when (zoomLevel) {
                null -> googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                else -> googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            }
        }
    }

    /**
     * Set only after the GPS dialog has stayed open for 500 ms; cleared by the first location
     * event or by cancelling the dialog. onLocationEvent acts only while it is true.
     */
    private var awaitingGpsLocation = false

    /**
     * Show newLocationByGpsDialog and, if it is still showing after a short delay, post a GPS event.
     */
    fun newLocationByGps() {
        when {
            // With GPS off, only a toast is shown; the dialog and the event need the provider to
            // be enabled.
            GpsUtils.isGpsEnabled(requireContext()) -> {
                newLocationByGpsDialog.dialog.show()
                CoroutineScope(Dispatchers.IO).launch {
                    // The 500 ms pause means a dialog dismissed right away posts no GpsEvent(1)
                    // and never arms awaitingGpsLocation.
                    delay(500)
                    withContext(Main) {
                        when {
                            newLocationByGpsDialog.dialog.isShowing -> {
                                EventBus.getDefault().post(GpsEvent(1))
                                awaitingGpsLocation = true
                            }
                            else -> Unit
                        }
                    }
                }
            }
            else -> Toast.makeText(requireContext(), getString(R.string.locations_info_turn_on_gps), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Check if app has Fine Location Permissions.
     */
    private fun hasFineLocationPermission() =
        PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Apply map type as requested.
     */
    private fun applyMapType(mapType: String) {
        // Does nothing before the map is ready; onMapReady applies the stored type itself once it
        // is.
        when {
            googleMap != null -> googleMap!!.mapType = ((mapType).let {
                when (it) {
                    getString(R.string.locations_map_type_normal_key) -> GoogleMap.MAP_TYPE_NORMAL
                    getString(R.string.locations_map_type_satellite_key) -> GoogleMap.MAP_TYPE_SATELLITE
                    getString(R.string.locations_map_type_hybrid_key) -> GoogleMap.MAP_TYPE_HYBRID
                    getString(R.string.locations_map_type_terrain_key) -> GoogleMap.MAP_TYPE_TERRAIN
                    else -> GoogleMap.MAP_TYPE_NORMAL
                }
            })
        }
    }

    companion object {
        /**
         * The class's simple name, used in log messages and handed to the editor launcher.
         */
        @JvmField val TAG: String = LocationsMapFragment::class.java.simpleName

        /**
         * The zoom used when flying to a location chosen through navigation.
         */
        private const val MAP_ZOOM_LEVEL_FULL_ZOOM = 12.5f

        /**
         * Argument keys written by newInstance and read back in onCreateView.
         */
        private const val KEY_SHARED_LOCATION_TITLE = "shared_location_title"
        private const val KEY_SHARED_LOCATION_DESCRIPTION = "shared_location_description"
        private const val KEY_SHARED_LOCATION_LAT = "shared_location_lat"
        private const val KEY_SHARED_LOCATION_LONG = "shared_location_long"

        // MapType indexes.
        private const val INDEX_MAP_TYPE_NORMAL = 0
        /**
         * These indexes must match the item order of R.array.map_type, because they preselect the
         * dialog's checked item.
         */
        private const val INDEX_MAP_TYPE_SATELLITE = 1
        private const val INDEX_MAP_TYPE_HYBRID = 2
        private const val INDEX_MAP_TYPE_TERRAIN = 3

        /**
         * Arguments are attached only when all four values are non-null, so a partly shared
         * location yields a plain map with nothing launched.
         */
        fun newInstance(title: String?, description: String?, lat: Double?, lng: Double?): LocationsMapFragment {
            val fragment = LocationsMapFragment()
            when {
                title != null && description != null && lat != null && lng != null -> Bundle().apply {
                    putString(KEY_SHARED_LOCATION_TITLE, title)
                    putString(KEY_SHARED_LOCATION_DESCRIPTION, description)
                    putDouble(KEY_SHARED_LOCATION_LAT, lat)
                    putDouble(KEY_SHARED_LOCATION_LONG, lng)
                    fragment.arguments = this
                }
            }
            return fragment
        }

    }
}
