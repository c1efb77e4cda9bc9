/*
 * Backs a locations map screen with LiveData for locations and categories. When built, it starts a
 * category collection and an unfiltered map load. Loads run through the companion loadLocations,
 * which cancels any earlier job before launching refreshLocationsMapCoroutine with no filters. The
 * chosen map type is stored as a string in default shared preferences.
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
import app.repositories.BaseRepository
import app.repositories.CategoryRepository
import app.repositories.LocationRepository
import app.viewmodel.tasks.refreshLocationsMapCoroutine
import com.alrelor.myforest.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocationsMapFragmentViewModel(
        val locationRepository: LocationRepository,
        private val categoryRepository: CategoryRepository,
        application: Application
) : AndroidViewModel(application) {


    val locations: MutableLiveData<List<Location>> = MutableLiveData()
    val categories: MutableLiveData<List<Category>> = MutableLiveData()

    val preferences: SharedPreferences
    private var loadJob: Job? = null

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
        viewModelScope.launch {
            // The collection keeps running for the life of viewModelScope and posts each emitted
            // list.
            categoryRepository.getCategories(BaseRepository.SortDirection.ASC).collect { categories.postValue(it) }
        }
        loadLocations(viewModel = this@LocationsMapFragmentViewModel)
    }


    suspend fun deleteLocation(location: Location): Boolean {
        // run launches nothing here, so the delete completes inside the caller's coroutine before
        // true is returned.
        viewModelScope.run { locationRepository.deleteLocation(location) }
        return true
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke this directly on the class.
         */
        @JvmStatic
        fun loadLocations(viewModel: LocationsMapFragmentViewModel) {
            viewModel.loadJob?.cancel()
            // Replacing loadJob after cancelling means at most one refresh launched here is active
            // at a time.
            viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.refreshLocationsMapCoroutine(null, null, null) }
        }
    }

    fun getMapType(context: Context): String? {
            // If the key is absent, the default key string from resources is returned.
            return preferences.getString(context.getString(R.string.locations_map_action_map_type_key), context.getString(R.string.locations_map_type_default_key))
        }

    fun setMapType(context: Context, mapType: String?) {
        // apply updates the in-memory value at once and writes to disk asynchronously. Passing
        // null removes the key, so getMapType then returns the default.
        preferences.edit().putString(context.getString(R.string.locations_map_action_map_type_key), mapType).apply()
    }
}
