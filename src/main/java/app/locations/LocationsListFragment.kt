/*
 * Lists saved locations in a RecyclerView and lets the user add new ones by typing coordinates or
 * by taking a GPS fix; both paths open the location screen through LocationLauncher. The view
 * model holds the data, and its categories and locations LiveData feed Java observers that read
 * the public binding field. Search, sort and delete requests all end in view model calls.
 * Cross-screen signals travel over EventBus, which is registered only between onStart and onStop.
 * A GPS request is a handshake: newLocationByGps posts a request and sets waitingForGps, and
 * onLocationEvent accepts only the next location that arrives while that flag is set.
 */
package app.locations

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alrelor.myforest.R
import com.alrelor.myforest.databinding.FragmentLocationsListBinding
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel
import app.animation.FabAnimator
import y8.NewLocationByCoordinatesDialog
import y8.NewLocationByGpsDialog
import y8.SortDialog
import app.events.BottomNavigationEvent
import app.events.GpsEvent
import app.events.LocationEvent
import app.events.SearchEvent
import app.events.ShowMapEvent
import app.launcher.LocationLauncher
import app.listing.LocationListAdapter
import app.model.Location
import app.repositories.BaseRepository
import app.repositories.LocationRepository
import app.util.GpsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationsListFragment : HiltFragmentWrapperBase(),
    View.OnClickListener,
    NewLocationByCoordinatesDialog.Listener,
    NewLocationByGpsDialog.Listener,
    BottomNavigationEvent.Listener,
    LocationEvent.Listener,
    SearchEvent.SearchEventListener,
    LocationListAdapter.OnLocationClickListener,
    SortDialog.SortDialogListener,
    MenuProvider {

    companion object {
        /**
         * Delay between showing the GPS dialog and posting the GPS request; if the user dismisses
         * the dialog within these 500 ms, no request is sent.
         */
        private const val NEW_LOCATION_TIMEOUT_MS = 500L
        private val TAG = LocationsListFragment::class.simpleName
    }

    /**
     * Public so that LocationDeleteTask can call deleteLocation on it; it is assigned in
     * onCreateView, so reading it earlier throws.
     */
    lateinit var viewModel: LocationsListFragmentViewModel
    lateinit var locationsListAdapter: LocationListAdapter
    private lateinit var fabAnimator: FabAnimator
    private lateinit var newLocationByGpsDialog: NewLocationByGpsDialog
    private lateinit var newLocationByCoordinatesDialog: NewLocationByCoordinatesDialog
    private lateinit var launcher: ActivityResultLauncher<Intent>
    private lateinit var locationLauncher: LocationLauncher
    private var _binding: FragmentLocationsListBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; outside that
     * window it throws a NullPointerException.
     */
    private val bind get() = _binding!!
    /**
     * Set once a GPS request has been posted, and cleared by the first LocationEvent or by
     * cancelling the dialog, so location events that arrive without a pending request are ignored.
     */
    private var waitingForGps = false
    /**
     * Nullable even though onCreateView always sets it; the sort menu action reaches it through
     * ?.let, so before that point the action does nothing.
     */
    private var sortDialog: SortDialog? = null
    /** The binding as the Java observers read it; set and cleared together with _binding. */
    @JvmField
    var binding: FragmentLocationsListBinding? = null

    /**
     * Registered while the fragment is constructed, before it is started; if the permission is
     * granted, the flow continues straight into newLocationByGps, and if it is denied, nothing
     * happens.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            RequestPermission()
        ) { isGranted -> if (isGranted) newLocationByGps() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLocationsListBinding.inflate(inflater, container, false)
        binding = _binding
        val root: View = bind.root
        // Asks the activity to rebuild its menu, then ties this fragment's menu handling to the
        // view lifecycle so the provider is removed when the view is destroyed.
        requireActivity().invalidateOptionsMenu()
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        viewModel = ViewModelProvider(this).get(LocationsListFragmentViewModel::class.java)
        // The animator drives both add buttons together, for the show and hide calls in
        // onBottomNavigationEvent and on recreation.
        fabAnimator = FabAnimator(listOf<FloatingActionButton>(bind.listLocationsFabCoordinates, bind.listLocationsFabLocation))
        newLocationByGpsDialog = NewLocationByGpsDialog(requireContext(), this)
        newLocationByCoordinatesDialog = NewLocationByCoordinatesDialog(requireContext(), this)
        sortDialog = SortDialog(requireContext(), this)
        // The location screen's result is handled by onLocationResult.
        launcher = registerForActivityResult(
            StartActivityForResult()
        ) { onLocationResult(it) }
        locationLauncher = LocationLauncher(requireContext(), launcher)
        locationsListAdapter = LocationListAdapter(this).also {
            bind.listLocationsRv.adapter = it
        }
        bind.listLocationsRv.layoutManager = LinearLayoutManager(requireContext())
        // Hides both buttons while the list scrolls down (dy > 0) and shows them on any upward or
        // zero scroll; for example, dy = -12 shows them and dy = 5 hides them.
        bind.listLocationsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    bind.listLocationsFabCoordinates.hide()
                    bind.listLocationsFabLocation.hide()
                } else {
                    bind.listLocationsFabCoordinates.show()
                    bind.listLocationsFabLocation.show()
                }
            }
        })
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        viewModel.categories.observe(viewLifecycleOwner, LocationsObserver(this, 1))
        viewModel.locations.observe(viewLifecycleOwner, MixedObserver(this, 1))
        // On recreation savedInstanceState is non-null, and the buttons are shown without waiting
        // for a navigation event.
        savedInstanceState?.let {
            fabAnimator.show()
        }
        bind.listLocationsFabCoordinates.setOnClickListener(this)
        bind.listLocationsFabLocation.setOnClickListener(this)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reloads locations with only the context, that is, without the search query or categories
        // that onSearchEvent passes.
        viewModel.loadLocations(requireContext())
        viewModel.categories.removeObservers(this)
        viewModel.locations.removeObservers(this)
        // Both binding references are cleared together, so neither this fragment nor the Java
        // observers keep the destroyed view.
        _binding = null
        binding = null
    }

    override fun onLocationClick(location: Location) {
        locationLauncher.open(location, null)
    }

    override fun onResume() {
        super.onResume()
        // The title is set only if the activity and its main_title view both exist; each ?. step
        // skips silently otherwise.
        activity?.findViewById<TextView>(R.id.main_title)?.text =
            getString(R.string.locations_list_title)
        requireActivity().invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so the @Subscribe handlers run
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBottomNavigationEvent(event: BottomNavigationEvent) {
        // Shows the buttons only for action 0 at position 2; any other combination hides them, for
        // example action 0 at position 1.
        if (event.action == 0 && event.position == 2) {
            fabAnimator.show()
        } else {
            fabAnimator.hide()
        }
    }

    /**
     * Tells the two buttons apart by comparing the clicked view; the GPS button first checks the
     * fine-location permission and otherwise asks for it, and the flow continues through
     * permissionLauncher.
     */
    override fun onClick(view: View) {
        if (view == bind.listLocationsFabCoordinates) {
            newLocationByCoordinatesDialog.dialog.show()
        } else if (view == bind.listLocationsFabLocation) {
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                newLocationByGps()
            } else {
                permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * When GPS is on, shows the dialog and starts the delayed request; when GPS is off, only a
     * long toast is shown and no request is posted.
     */
    fun newLocationByGps() {
        if (GpsUtils.isGpsEnabled(requireContext())) {
            newLocationByGpsDialog.dialog.show()
            // The delay runs on Dispatchers.IO, while the dialog check and the event post switch
            // to the main thread because the dialog must be read there.
            CoroutineScope(Dispatchers.IO).launch {
                delay(NEW_LOCATION_TIMEOUT_MS)
                withContext(Dispatchers.Main) {
                    // Only request a fix if the user has not dismissed the dialog in the meantime
                    if (newLocationByGpsDialog.dialog.isShowing) {
                        EventBus.getDefault().post(GpsEvent(1))
                        // Set only after posting, so the LocationEvent that follows is accepted by
                        // onLocationEvent.
                        waitingForGps = true
                    }
                }
            }
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.locations_info_turn_on_gps),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Returns true only for action_list_sort, which marks the click as consumed; any other id
     * returns false and is left to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_list_sort -> run {
                sortDialog?.let {
                    // Preselects the dialog's controls from the stored sort settings; for example,
                    // TITLE with DESC checks dialog_sort_alphabetically and
                    // dialog_sort_descending.
                    it.orderId = viewModel.getOrderBy(requireContext()).let { order ->
                        when (order) {
                            LocationRepository.SortField.CREATED -> R.id.dialog_sort_created
                            LocationRepository.SortField.MODIFIED -> R.id.dialog_sort_modified
                            LocationRepository.SortField.TITLE -> R.id.dialog_sort_alphabetically
                        }
                    }
                    it.directionId = viewModel.getOrderDirection(requireContext()).let { direction ->
                        when (direction) {
                            BaseRepository.SortDirection.ASC -> R.id.dialog_sort_ascending
                            BaseRepository.SortDirection.DESC -> R.id.dialog_sort_descending
                        }
                    }
                    it.favoritesOnTop = viewModel.isFavoritesOnTop(requireContext())
                    it.dialog.show()
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onLocationEvent(event: LocationEvent) {
        // The flag is cleared before anything else, so a second event arriving later cannot open
        // the location screen twice for one request.
        if (waitingForGps) {
            waitingForGps = false
            newLocationByGpsDialog.dialog.dismiss()
            locationLauncher.open(event.latitude, event.longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onSearchEvent(event: SearchEvent) {
        // A null or empty query shows the plain empty-list message; a non-empty query shows the
        // no-match message instead.
        bind.listLocationsEmptyInformer.text = if (event.query.isNullOrEmpty()) {
            getString(R.string.locations_list_info_empty)
        } else {
            getString(R.string.locations_list_info_empty_query)
        }
        // Passes the query together with the current categories value, which may still be null
        // before the first emission.
        viewModel.loadLocations(
            requireContext(),
            event.query,
            viewModel.categories.value
        )
    }

    /**
     * Stores the sort choice as three separate preference entries, each applied on its own: order
     * CREATED=0, MODIFIED=1, TITLE=2 and direction ASC=0, DESC=1. For example, title descending
     * with favorites on top stores 2, 1 and true, then reloads the list.
     */
    override fun onSortChanged(order: LocationRepository.SortField, direction: BaseRepository.SortDirection, favoritesOnTop: Boolean) {
        viewModel.preferences.edit()
            .putInt(
                requireContext().getString(R.string.locations_list_order_by_key),
                when (order) {
                    LocationRepository.SortField.CREATED -> 0
                    LocationRepository.SortField.MODIFIED -> 1
                    LocationRepository.SortField.TITLE -> 2
                }
            ).apply()
        viewModel.preferences.edit()
            .putInt(
                requireContext().getString(R.string.locations_list_order_direction_key),
                when (direction) {
                    BaseRepository.SortDirection.ASC -> 0
                    BaseRepository.SortDirection.DESC -> 1
                }
            ).apply()
        viewModel.preferences.edit()
            .putBoolean(
                requireContext().getString(R.string.locations_list_order_favorites_on_top_key),
                favoritesOnTop
            ).apply()
        viewModel.loadLocations(requireContext())
    }

    override fun onGpsDialogCancelled() {
        // Clearing the flag makes any LocationEvent that arrives after cancelling be ignored.
        waitingForGps = false
        EventBus.getDefault().post(GpsEvent(2))
        Log.i(TAG, "New Location creation by GPS aborted by user..")
    }

    /**
     * "action_delete" from the location screen deletes the location here, with an undo;
     * "action_show_on_map" shows it on the map page.
     */
    private fun onLocationResult(result: ActivityResult) {
        val data = result.data
        // Results that are not RESULT_OK, or that carry no data, are ignored, and so is data
        // without a location extra.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val location: Location = data.getParcelableExtra("location") ?: return
        // Delete runs in a new main-thread coroutine because LocationDeleteTask.run is suspending;
        // any action other than these two is ignored.
        when (data.action) {
            "action_delete" -> CoroutineScope(Dispatchers.Main).launch { LocationDeleteTask(this@LocationsListFragment, location).run() }
            "action_show_on_map" -> EventBus.getDefault().post(ShowMapEvent(location))
        }
    }

    override fun onCoordinatesEntered(latitude: Double, longitude: Double) {
        Log.i(TAG, "Input coordinates[$latitude, $longitude]..")
        // Coordinates typed by the user open the location screen directly, without the GPS
        // handshake.
        locationLauncher.open(latitude, longitude)
    }
}
