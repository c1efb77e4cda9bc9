/*
 * Edits a single location (title, description, coordinates, region, category, favorite flag and
 * photos) and hands the outcome back to the caller through the activity result when the screen
 * closes. On first creation the location is read from the intent into the view model, and a
 * separate Gson-copied snapshot is kept as originalLocation so saveLocation can tell whether
 * anything changed. Typed text reaches the model only through copyFieldsToViewModel, which runs in
 * onStop and in saveLocation. Photo URIs flow through updatePhotos into the pager adapter and into
 * viewPagerState, whose observer drives the arrow buttons and the counter. setUpViewPager must run
 * in onCreate before onCreateOptionsMenu calls updatePhotos, because the adapter is created there.
 */
package com.alrelor.myforest.ui

import app.listing.CategoryPagerAdapter
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.alrelor.myforest.R
import com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel
import com.alrelor.myforest.databinding.ActivityLocationBinding
import y8.CategoryPicker
import app.events.PhotoItemEvent
import app.events.PhotoItemEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.Category
import app.model.Location
import app.model.PhotoItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.locations.HiltLocationActivityBase as LocationActivityBase
import app.locations.LocationsMapFragment
import app.locations.LocationResultListener
import app.photos.PhotoPageState
import transformers.PhotoPageTransformer
import app.icons.CategoryIcons.instance as CategoryIcons
import app.icons.DateFormatterUtils.instance as DateFormatterUtils
import app.icons.AddressUtils.instance as AddressUtils
import app.icons.LocationSharing.instance as LocationSharing
import app.viewmodel.tasks.insertLocationCoroutine
import app.viewmodel.tasks.updateLocationCoroutine
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/**
 * One instance serves as click listener, title text watcher, category pick listener and photo
 * event listener, so each of those callbacks dispatches on the source or event type.
 */
class LocationActivity : LocationActivityBase(), View.OnClickListener,
    TextWatcher, CategoryPicker.CategoryPickListener, PhotoItemEvent.PhotoItemEventListener {

    lateinit var bind: ActivityLocationBinding
    /** The same binding, for the Java observers. */
    @JvmField var binding: ActivityLocationBinding? = null
    /**
     * Obtained from ViewModelProvider, so it outlives a configuration change; the id and position
     * checks below rely on the location surviving recreation there.
     */
    lateinit var viewModel: LocationActivityViewModel
    /**
     * Created in setUpViewPager; any use before that throws because the property is lateinit.
     */
    lateinit var photoFragmentAdapter: CategoryPagerAdapter
    lateinit var onPhotoChangeCallback: ViewPager2.OnPageChangeCallback
    lateinit var categoryLauncher: ActivityResultLauncher<Intent>
    /**
     * Rebuilt on every categories emission and null when the list is null or empty, which onClick
     * uses to choose between the dialog and the snackbar.
     */
    @JvmField var categoryPicker: CategoryPicker? = null
    private var favoriteMenuItem: MenuItem? = null
    /**
     * Set by the first save attempt with an empty title; on the next attempt saveLocation closes
     * without saving.
     */
    private var discardWarned: Boolean = false
    /**
     * Set only by the show-on-map menu item and read by saveLocation to return the
     * "action_show_on_map" result.
     */
    private var showOnMapRequested: Boolean = false
    lateinit var viewPagerStateObserver: Observer<PhotoPageState>
    /**
     * Written by the page-change callback and by updatePhotos; read only by
     * viewPagerStateObserver.
     */
    private val viewPagerState = MutableLiveData<PhotoPageState>()
    val viewPagerStateLiveData get() = viewPagerState
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires; a null uri (picker cancelled) is
     * ignored.
     */
    private val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                // Kept readable after a restart, as the stored uri is read again then.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                LocationResultListener(1, this).onActivityResult(uri)
            }
        }

    companion object {
        @JvmField val TAG = LocationActivity::class.simpleName
    }

    /**
     * Order matters here: binding, view model, pager sizing, location loading, listeners and
     * launchers, then setUpViewPager, and finally the observers and the back handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = ActivityLocationBinding.inflate(layoutInflater)
        binding = bind
        setContentView(bind.root)

        viewModel = ViewModelProvider(this).get(LocationActivityViewModel::class.java)

        // Landscape sizes the pager to the space below the status bar and the toolbar. Portrait
        // gives it a height derived from the width.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val statusBarHeightId =
                resources.getIdentifier("status_bar_height", "dimen",
                    "android")
            // Status bar height if found, else estimated from the screen dpi
            val statusBarHeight =
                if (statusBarHeightId > 0) {
                    // The fallback assumes 25dp; at 320 dpi it gives 320 / 160 * 25 = 50 px.
                    resources.getDimensionPixelSize(statusBarHeightId)
                } else {
                    (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 25.0f).toInt()
                }
            val heightPixels = resources.displayMetrics.heightPixels
            // Fills the screen below the status bar and the toolbar
            bind.locationViewPager.layoutParams.apply {
                val toolbar: View = bind.locationToolbar
                // The toolbar is measured explicitly so that measuredHeight holds its content
                // height while onCreate is still running.
                toolbar.measure(
                    View.MeasureSpec.makeMeasureSpec(toolbar.rootView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // For example, 1080 px of screen height, a 168 px toolbar and a 63 px status bar
                // give a pager height of 849 px.
                this.height = heightPixels - (toolbar.measuredHeight + statusBarHeight)
                // Assigning layoutParams back is what makes the view request a new layout with the
                // changed height.
                bind.locationViewPager.layoutParams = this
            }
        } else {
            // 4:3 aspect ratio based on the screen width
            val width = resources.displayMetrics.widthPixels
            bind.locationViewPager.layoutParams.apply {
                // Integer division runs first, so a width of 1080 gives 270 * 3 + 3 = 813 and a
                // width of 1081 also gives 813.
                this.height = (width / 4 * 3) + 3
                bind.locationViewPager.layoutParams = this
            }
        }

        // Takes the location from the intent once and keeps a copy to detect changes
        if (viewModel.location.id == 0L && intent.hasExtra("location")) {
            // The extra is asserted non-null; a null value under the key throws here.
            viewModel.location = intent.getParcelableExtra("location")!!
            val json = Gson().toJson(viewModel.location)
            val original: Location = Gson().fromJson(json, Location::class.java)
            viewModel.originalLocation = original
        }

        setSupportActionBar(bind.locationToolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Coordinates and region are not editable
        bind.locationCoordinates.inputType = InputType.TYPE_NULL
        bind.locationRegion.inputType = InputType.TYPE_NULL

        bind.locationTitle.addTextChangedListener(this)

        bind.locationCoordinates.setOnClickListener(this)
        bind.locationCategoryIconLayout.setOnClickListener(this)

        bind.locationPhotoNavLeft.setOnClickListener(this)
        bind.locationPhotoNavRight.setOnClickListener(this)

        // Registered during onCreate, before the activity is started. Only RESULT_OK with a
        // "category" extra applies a category; cancelling or a missing extra leaves the current
        // one.
        categoryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                val category = activityResult.data?.getParcelableExtra<Category>("category")
                if (category != null) {
                    onCategoryPicked(category)
                }
            }
        }

        // The category picker is only available when categories exist
        viewModel.categories.observe(this) { categories ->
            categoryPicker =
                if (categories.isNullOrEmpty()) null else CategoryPicker(this, categories)
        }

        // Must precede the first updatePhotos call, which happens from onCreateOptionsMenu.
        setUpViewPager()

        // Case: creating a new location
        if (viewModel.location.id == 0L) {
            bind.locationToolbarTitle.text = getString(R.string.location_title_new)

            val location = viewModel.location
            // Coordinates come from the intent only when the location has none. Each is truncated,
            // not rounded, to six decimals: 48.1234567891 becomes "48.1234567891", the point is at
            // 2, the length 13 exceeds 9, so the length is cut to 9, giving "48.123456". A value
            // such as -0.5 is short enough to stay as it is.
            if (location.latitude == 0.0 && location.longitude == 0.0) {

                val latMod =
                    StringBuilder(BigDecimal.valueOf(intent.getDoubleExtra("latitude", 0.0)).toPlainString())
                var latPointPos = latMod.indexOf(".")
                if (latMod.length > latPointPos + 7) {
                    latPointPos += 6
                    latMod.setLength(latPointPos + 1)
                }

                val longMod =
                    StringBuilder(BigDecimal.valueOf(intent.getDoubleExtra("longitude", 0.0)).toPlainString())
                var longPointPos = longMod.indexOf(".")
                if (longMod.length > longPointPos + 7) {
                    longPointPos += 6
                    longMod.setLength(longPointPos + 1)
                }

                viewModel.location.latitude = latMod.toString().toDouble()
                viewModel.location.longitude = longMod.toString().toDouble()
                // Increments the persisted counter that onEnterAnimationComplete uses for the
                // review thresholds.
                val totalLocationsCreated = viewModel.getTotalLocationsCreated(this) + 1
                viewModel.sharedPreferences.edit()
                    .putInt(
                        getString(R.string.spec_total_locations_created),
                        totalLocationsCreated
                    ).apply()
                Log.i(TAG, "Locations created (count): " + viewModel.getTotalLocationsCreated(this))

                // Optional "title" and "description" extras prefill the new location.
                if (intent.hasExtra("title")) {
                    viewModel.location.title = intent.getStringExtra("title")!!
                }
                if (intent.hasExtra("description")) {
                    viewModel.location.description = intent.getStringExtra("description")!!
                }
            }
        }

        // Looks up the region in the background when the location has none
        if (viewModel.location.region.isEmpty()) {
            // The lookup runs on the IO dispatcher and writes region from that thread. Only the
            // view updates run on Main, where an empty result hides the region row.
            CoroutineScope(Dispatchers.IO).launch {
                val location = viewModel.location
                val geocoder = Geocoder(this@LocationActivity, Locale.getDefault())
                location.region = AddressUtils.formatLocality(
                    geocoder,
                    viewModel.location.latitude,
                    viewModel.location.longitude
                )
                withContext(Dispatchers.Main) {
                    if (viewModel.location.region.isNotEmpty()) {
                        bind.locationRegion.setText(viewModel.location.region)
                        bind.locationRegionLayout.visibility = View.VISIBLE
                    } else {
                        bind.locationRegionLayout.visibility = View.GONE
                    }
                }
            }
        }

        // With count 3, position 0 disables left, position 2 disables right, and position 1
        // enables both. The counter shows position + 1 of count, or 0 when there are no photos, so
        // a single placeholder page never reads as the first photo.
        viewPagerStateObserver =
            Observer { photoPageState: PhotoPageState ->
                if (photoPageState.position == 0) {
                    bind.locationPhotoNavLeft.isEnabled = false
                    bind.locationPhotoNavRight.isEnabled = true
                } else if (photoPageState.position == photoPageState.count - 1) {
                    bind.locationPhotoNavLeft.isEnabled = true
                    bind.locationPhotoNavRight.isEnabled = false
                } else {
                    bind.locationPhotoNavLeft.isEnabled = true
                    bind.locationPhotoNavRight.isEnabled = true
                }

                // If there's no photo display page counter accordingly
                if (photoPageState.count == 0) {
                    bind.locationPhotoCounter.text =
                        getString(
                            R.string.photo_counter,
                            0,
                            photoPageState.count
                        )
                } else {
                    bind.locationPhotoCounter.text =
                        getString(
                            R.string.photo_counter,
                            photoPageState.position + 1,
                            photoPageState.count
                        )
                }
            }
        // Bound to this activity's lifecycle, and also removed explicitly in onDestroy.
        viewPagerState.observe(this, viewPagerStateObserver)

        // Back press saves the location first
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    saveLocation()
                }
            }
        )
    }

    /**
     * Fills the fields here, after onCreate, and hides delete and show-on-map for a new location
     * (id 0), which has nothing stored yet to delete or show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_location, menu)

        // Show/hide buttons
        favoriteMenuItem = menu?.findItem(R.id.action_location_favoritize)
        if (viewModel.location.id == 0L) {
            menu?.findItem(R.id.action_location_delete)?.isVisible = false
            menu?.findItem(R.id.action_location_show_on_map)?.isVisible = false
        }

        val location = viewModel.location
        bind.locationTitle.setText(location.title)
        bind.locationDescription.setText(location.description)
        // Built from Double.toString, so the text matches the six-decimal values stored for new
        // locations.
        bind.locationCoordinates.setText("${location.latitude}, ${location.longitude}")
        if (location.region.isNotEmpty()) {
            bind.locationRegion.setText(location.region)
        } else {
            bind.locationRegionLayout.visibility = View.GONE
        }
        bind.locationCreated.text = getString(
            R.string.created,
            DateFormatterUtils.formatDate(this, location.createdAt)
        )
        // Modified timestamp only if updated
        if (location.createdAt != location.modifiedAt) {
            bind.locationModified.visibility = View.VISIBLE
            bind.locationModified.text = getString(
                R.string.modified,
                DateFormatterUtils.formatDate(this, location.modifiedAt)
            )
        }

        // Favorite icon
        if (viewModel.location.favorite) {
            favoriteMenuItem?.setIcon(R.drawable.ic_star)
        } else {
            favoriteMenuItem?.setIcon(R.drawable.ic_star_border)
        }

        // Category icon
        if (viewModel.location.categoryId != null) {
            // The category lookup runs on IO, and the icon is applied on Main through
            // onCategoryPicked, which also sets categoryId again.
            CoroutineScope(Dispatchers.IO).launch {
                val category = viewModel.categoryRepository.getCategory(viewModel.location.categoryId!!)
                withContext(Dispatchers.Main) {
                    onCategoryPicked(category)
                }
            }
        }

        // Rebuilds the photo list every time the menu is created.
        updatePhotos()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onClick(view: View?) {
        // Compares the clicked view against each bound view by equality, so only the four
        // registered views do anything.
        when (view) {
            // Copies the text exactly as displayed ("lat, long"), with the latitude string as the
            // clip label.
            bind.locationCoordinates -> {
                // Copies coordinates to the clipboard
                val clip =
                    ClipData
                        .newPlainText(
                            getString(R.string.latitude),
                            bind.locationCoordinates.text.toString()
                        )
                val clipboard =
                    getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    this, R.string.location_info_clipboard,
                    Toast.LENGTH_SHORT
                ).show()
            }
            bind.locationCategoryIconLayout -> {

                // Hide keyboard
                val imm =
                    getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                // Hides the keyboard so it does not cover the picker dialog or the snackbar.
                imm.hideSoftInputFromWindow(bind.root.windowToken, 0)

                // Display a category picker if some categories exist
                val picker = categoryPicker
                if (picker != null) {
                    // Preselects the current category in the picker; null means none is selected.
                    picker.categoryPicked = viewModel.location.categoryId
                    picker.dialog.show()
                } else {
                    val snackbar = Snackbar
                        .make(
                            bind.root,
                            getString(R.string.location_info_no_categories), Snackbar.LENGTH_LONG
                        )
                    // The new category comes back through categoryLauncher and is applied as if it
                    // had been picked.
                    snackbar.setAction(getString(R.string.dialog_new_category)) {
                        startCategoryActivity()
                    }
                    snackbar.show()
                }
            }
            bind.locationPhotoNavLeft -> {
                // Stops at the first page; the right arrow likewise stops at the adapter's last
                // item.
                if (bind.locationViewPager.currentItem == 0) {
                    return
                }
                bind.locationViewPager.currentItem = bind.locationViewPager.currentItem - 1
            }
            bind.locationPhotoNavRight -> {
                if (bind.locationViewPager.currentItem == photoFragmentAdapter.itemCount - 1) {
                    return
                }
                bind.locationViewPager.currentItem = bind.locationViewPager.currentItem + 1
            }
        }
    }

    /**
     * Review requests step through three stages kept in the spec_rate_requests preference. With 7
     * locations and stage 0 it moves to 1 and asks. With 60 and stage 0 it also only moves to 1,
     * so the 50 step needs a later visit. From stage 3 the last branch yields false, so there are
     * at most three requests.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        val totalLocationsCreated = viewModel.getTotalLocationsCreated(this)
        val rateRequests = viewModel.sharedPreferences.getInt(getString(R.string.spec_rate_requests), 0)
        // Asks for a review after 5, 50 and 100 created locations
        val requestReview = if (totalLocationsCreated >= 5 && rateRequests == 0) {
            viewModel.setRateRequests(this, 1)
            true
        } else if (totalLocationsCreated >= 50 && rateRequests == 1) {
            viewModel.setRateRequests(this, 2)
            true
        } else if (totalLocationsCreated < 100 || rateRequests != 2) {
            false
        } else {
            viewModel.setRateRequests(this, 3)
            true
        }
        if (requestReview) {
            Log.i(TAG, "Requesting review..")
            val reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager.requestReviewFlow()
            // The review flow launches only when the request task succeeds; a failed task is
            // ignored.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(this, task.result)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Restricted to images; the chosen uri arrives in photoPickerLauncher's callback.
            R.id.action_location_add_photo -> {
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                return true
            }
            R.id.action_location_delete -> {

                // Create listener for dialog buttons
                val dialogClickListener =
                    DialogInterface.OnClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            val resultIntent =
                                Intent().putExtra("location", viewModel.location)
                            resultIntent.action = "action_delete"
                            setResult(RESULT_OK, resultIntent)
                            closeWithTransition()
                        }
                    }
                val builder = AlertDialog.Builder(this)
                // Title and message
                builder.setTitle(getString(R.string.location_info_delete_dialog_title))
                builder.setMessage(getString(R.string.location_info_delete_dialog_message))
                // Accept and cancel buttons
                builder.setPositiveButton(getString(R.string.accept), dialogClickListener)
                builder.setNegativeButton(getString(R.string.cancel), dialogClickListener)
                builder.show()
                return true
            }
            R.id.action_location_show_on_map -> {
                // Checked in saveLocation
                showOnMapRequested = true
                saveLocation()
                return true
            }
            R.id.action_location_favoritize -> {
                // Only the in-memory location and the icon change; the flag is persisted when
                // saveLocation finds the location differs from the original.
                if (viewModel.location.favorite) {
                    viewModel.location.favorite = false
                    favoriteMenuItem?.setIcon(R.drawable.ic_star_border)
                } else {
                    viewModel.location.favorite = true
                    favoriteMenuItem?.setIcon(R.drawable.ic_star)
                }
                return true
            }
            R.id.action_location_share -> {
                LocationSharing.shareLocation(this, viewModel.location)
                return true
            }
            R.id.action_location_directions -> {
                // Opens Google Maps directions to the location
                val lat = viewModel.location.latitude
                val long = viewModel.location.longitude
                val gmmIntentUri =
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$long")
                val mapIntent =
                    Intent(Intent.ACTION_VIEW, gmmIntentUri)
                try {
                    startActivity(mapIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this,
                        getString(R.string.global_info_implicit_intent_error), Toast.LENGTH_LONG).show()
                }
                return true
            }
            // Falls through to the shared return true after saveLocation.
            android.R.id.home -> saveLocation()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Dismisses the title error once a title is entered
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().isNotEmpty()) {
            // Clears the error only when one is set, so ordinary typing does not toggle the layout
            // on every keystroke.
            if (bind.locationTitleLayout.error != null) {
                bind.locationTitleLayout.isErrorEnabled = false
                bind.locationTitleLayout.error = null
            }
        }
    }

    /**
     * Present only because TextWatcher requires these members.
     */
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * Shared by the picker dialog, the category launcher and the menu-time category load. A null
     * category clears categoryId and restores the default accent icon.
     */
    override fun onCategoryPicked(category: Category?) {
        if (category != null) {
            viewModel.location.categoryId = category.id
            bind.locationCategoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    CategoryIcons.getCategoryIcon(category.iconId)))
        } else {
            viewModel.location.categoryId = null
            bind.locationCategoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_category_accent))
        }
    }

    public override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so photo events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Saves typed text and the current page so a recreated activity shows the same state.
        copyFieldsToViewModel()
        viewModel.viewPagerPosition = bind.locationViewPager.currentItem
    }

    public override fun onDestroy() {
        super.onDestroy()
        viewModel.categories.removeObservers(this)
        viewPagerState.removeObserver(viewPagerStateObserver)
        // Paired with the registration in setUpViewPager.
        bind.locationViewPager.unregisterOnPageChangeCallback(onPhotoChangeCallback)
    }

    /**
     * Delivered on the main thread, so the list change and updatePhotos touch the views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onPhotoEvent(photoItemEvent: PhotoItemEvent) {
        when (photoItemEvent.type) {
            PhotoItemEventType.ADD -> {
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            PhotoItemEventType.DELETE -> {
                (viewModel.location.photoUris as ArrayList<String>).remove(photoItemEvent.uri)
                updatePhotos()
            }
            else -> {
            }
        }
    }

    /**
     * Opens the category activity to create a new category
     */
    override fun startCategoryActivity() {
        // CLEAR_TOP is added to the intent, and the result is handled by categoryLauncher's
        // callback registered in onCreate.
        val intent =
            Intent(this, CategoryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        categoryLauncher.launch(intent)
    }

    /**
     * Registers the page callback that publishes PhotoPageState; it is unregistered in onDestroy.
     */
    private fun setUpViewPager() {
        photoFragmentAdapter =
            CategoryPagerAdapter(this)
        bind.locationViewPager.setPageTransformer(PhotoPageTransformer())
        bind.locationViewPager.adapter = photoFragmentAdapter
        onPhotoChangeCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Counts only items with a uri, so the lone placeholder gives 0 and three
                    // photos give 3.
                    viewPagerState.setValue(
                        PhotoPageState(
                            position,
                            photoFragmentAdapter.items.count { it.uri != null }
                        )
                    )
                }
            }
        bind.locationViewPager.registerOnPageChangeCallback(onPhotoChangeCallback)
    }

    /**
     * Shows only URIs whose type the content resolver can still resolve. With three stored URIs
     * and one unresolvable, the pager gets 2 items and the count is 2. With none left, a single
     * PhotoItem(0, null) placeholder fills the pager. Item ids come from the uri string's
     * hashCode.
     */
    fun updatePhotos() {
        val currentList = ArrayList<PhotoItem>()

        if (viewModel.location.photoUris.isNotEmpty()) {
            for (uriString in viewModel.location.photoUris) {
                // Only photos that can still be resolved are shown
                val photoItem = if (contentResolver.getType(Uri.parse(uriString)) != null) {
                    PhotoItem(uriString.hashCode().toLong(), uriString)
                } else {
                    null
                }
                photoItem?.let { currentList.add(it) }
            }
            if (currentList.isNotEmpty()) {
                photoFragmentAdapter.submitList(currentList)
                val position = viewModel.viewPagerPosition
                // Position 0 is already the pager default, so only a non-zero saved position is
                // restored.
                if (position != 0) {
                    // Restores the last shown photo
                    bind.locationViewPager.currentItem = position
                }
                Log.i(TAG, "adding photos")
            } else {
                photoFragmentAdapter.submitList(listOf(PhotoItem(
                    0L,
                    null
                )))
            }
        } else {
            photoFragmentAdapter.submitList(listOf(PhotoItem(
                0L,
                null
            )))
        }

        // The count is the number of real photos: 0 when only the placeholder is shown, as in the
        // page callback.
        viewPagerState.setValue(
            PhotoPageState(
                bind.locationViewPager.currentItem,
                currentList.size
            )
        )
    }

    /**
     * Routes every close. An empty title warns once and stays; a second attempt closes unsaved. A
     * new location (id 0) is inserted without a result. A changed existing location is updated,
     * then returns show-on-map, update or no result depending on the flag and the sender tag. An
     * unchanged location returns only a show-on-map result when requested.
     */
    fun saveLocation() {
        if (bind.locationTitle.text.toString().isNotEmpty()) {

            // Copies the text fields first, so the equality check below sees what was typed.
            copyFieldsToViewModel()

            val location = viewModel.location
            if (location.id == 0L) {
                // Save new location in the background
                viewModel.viewModelScope.launch {
                    viewModel.insertLocationCoroutine(location)
                }
                Toast.makeText(
                    this,
                    R.string.location_info_saved_new,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Relies on originalLocation having been set from the intent in onCreate; any
                // field difference, including favorite or category, counts as a change.
                if (location != viewModel.originalLocation!!) {
                    // Set the updated timestamp
                    viewModel.location.modifiedAt = Date().time
                    val updatedLocation = viewModel.location
                    viewModel.viewModelScope.launch {
                        viewModel.updateLocationCoroutine(updatedLocation)
                    }
                    Toast.makeText(
                        this, getString(R.string.location_info_updated),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (showOnMapRequested) {
                        val resultIntent =
                            Intent()
                                .putExtra(
                                    "location",
                                    viewModel.location
                                )
                        resultIntent.action = "action_show_on_map"
                        setResult(RESULT_OK, resultIntent)
                        closeWithTransition()
                        // Opened from the map, the update result below would replace this one.
                        return
                    }

                    // The update result is sent only when the sender tag matches
                    // LocationsMapFragment.TAG. Any other tag returns before reaching
                    // the result, and only closes the screen.
                    if (intent.hasExtra("sender_tag")) {
                        if (intent.getStringExtra("sender_tag") != LocationsMapFragment.TAG) {
                            return closeWithTransition()
                        }
                        val resultIntent =
                            Intent()
                        resultIntent.action = "action_update"
                        resultIntent.putExtra(
                            "location",
                            viewModel.location
                        )
                        // The category is fetched on IO before the result is set. The early return
                        // leaves closing to the coroutine, after the extra is added.
                        if (viewModel.location.categoryId != null) {
                            // The category is sent along with the updated location
                            CoroutineScope(Dispatchers.IO).launch {
                                val category =
                                    viewModel.categoryRepository.getCategory(viewModel.location.categoryId!!)
                                resultIntent.putExtra("category", category)
                                withContext(Dispatchers.Main) {
                                    setResult(RESULT_OK, resultIntent)
                                    closeWithTransition()
                                }
                            }
                            return
                        }
                        // Then falls through to closeWithTransition at the end of the method.
                        setResult(RESULT_OK, resultIntent)
                    }
                } else if (showOnMapRequested) {
                    val resultIntent =
                        Intent()
                            .putExtra(
                                "location",
                                viewModel.location
                            )
                    resultIntent.action = "action_show_on_map"
                    setResult(RESULT_OK, resultIntent)
                }
            }
        } else if (!discardWarned) {
            // A second press without a title discards the location
            discardWarned = true
            // Shows the error; onTextChanged removes it once text is entered.
            bind.locationTitleLayout.error = getString(R.string.required)
            bind.locationTitle.requestFocus()
            Toast.makeText(this, getString(R.string.location_info_press_to_discard), Toast.LENGTH_SHORT).show()
            return
        }
        // Reached by every path that did not already close or return.
        closeWithTransition()
    }

    /**
     * Trims both fields, so "  Oak  " is stored as "Oak". Called from onStop and saveLocation.
     */
    fun copyFieldsToViewModel() {
        val newName = bind.locationTitle.text.toString().trim()
        viewModel.location.title = newName
        val enteredOptionalDescription = bind.locationDescription.text.toString().trim()
        viewModel.location.description = enteredOptionalDescription
    }

    fun closeWithTransition() {
        // Finishes first; overridePendingTransition then replaces the default exit animation with
        // fade_in and slide_out_to_bottom.
        finish()
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.slide_out_to_bottom)
    }

}
