/*
 * Backs the location editor. It starts with a blank Location stamped with the current time and
 * collects the ascending category list into categories through LocationListCollector for as long
 * as the view model lives. It also reads and writes counters in the default shared preferences.
 */
package com.alrelor.myforest.ui.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.model.Category
import app.model.Location
import app.repositories.BaseRepository.SortDirection
import app.repositories.CategoryRepository
import app.repositories.LocationRepository
import com.alrelor.myforest.R
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

class LocationActivityViewModel @Inject constructor(
    val locationRepository: LocationRepository,
    val categoryRepository: CategoryRepository,
    application: Application,

) : AndroidViewModel(application) {
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)

    val categories = MutableLiveData<List<Category?>?>()

    @JvmField var location: Location
    var originalLocation: Location? = null
    /**
     * Kept in memory only; setRateRequests writes the preference but does not update this field.
     */
    var rateRequests = 0

    /** The photo page shown, kept across configuration changes. */
    var viewPagerPosition = 0

    init {
        val currentDate = Date().time
        location = Location(id = 0L, createdAt = currentDate, modifiedAt = currentDate, title = "")
        // This collection runs until viewModelScope is cancelled when the view model is cleared,
        // so categories follows every new emission from the repository.
        viewModelScope.launch {
            val flow = categoryRepository.getCategories(SortDirection.ASC)
            val categoriesCollector = LocationListCollector(this@LocationActivityViewModel)
            flow.collect(categoriesCollector)
        }
    }

    /**
     * Returns 0 when the counter has never been stored.
     */
    fun getTotalLocationsCreated(context: Context): Int = sharedPreferences.getInt(context.getString(R.string.spec_total_locations_created), 0)

    fun setRateRequests(context: Context, requests: Int) {
        val editor = sharedPreferences.edit()
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, without blocking the caller.
        editor.putInt(context.getString(R.string.spec_rate_requests), requests).apply()
    }
}
