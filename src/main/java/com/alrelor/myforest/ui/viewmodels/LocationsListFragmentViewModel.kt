/*
 * Backs a locations screen: it holds LiveData for locations and categories, starts a category
 * collection and a first location load when built, and reads the list ordering choices from
 * default shared preferences. Every load goes through the companion loadLocations. It cancels the
 * previous load job before launching refreshLocationsCoroutine on the view model scope, so only
 * the latest query and category filter stay running. The ordering getters turn stored preference
 * values into repository sort enums, and need a Context only to resolve keys and defaults from
 * resources.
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
import app.viewmodel.tasks.refreshLocationsCoroutine
import com.alrelor.myforest.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocationsListFragmentViewModel(
        val locationRepository: LocationRepository,
        private val categoryRepository: CategoryRepository,
        application: Application
) : AndroidViewModel(application) {

    val locations: MutableLiveData<List<Location>> = MutableLiveData()
    val categories: MutableLiveData<List<Category>> = MutableLiveData()

    val preferences: SharedPreferences
    /**
     * Holds the most recent refresh launched by the companion loadLocations so that the next load
     * can cancel it; it stays null until the first load.
     */
    private var loadJob: Job? = null

    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
        viewModelScope.launch {
            // The collect does not return while the flow stays open, so it runs in its own
            // launched coroutine and does not hold up init; postValue accepts emissions from any
            // thread.
            categoryRepository.getCategories(BaseRepository.SortDirection.ASC).collect { categories.postValue(it) }
        }
        // The named viewModel argument selects the companion overload, which starts the first
        // unfiltered load with the application context.
        loadLocations(viewModel = this@LocationsListFragmentViewModel, application.applicationContext)
    }

    suspend fun deleteLocation(location: Location): Boolean {
        // run only calls the block with the scope as receiver and launches nothing, so the delete
        // runs in the caller's coroutine, and true is returned once it finishes without throwing.
        viewModelScope.run { locationRepository.deleteLocation(location) }
        return true
    }

    fun loadLocations(context: Context, query: String? = null, categories: List<Category>? = null) =
        Companion.loadLocations(this, context, query, categories)

    companion object {
        fun loadLocations(viewModel: LocationsListFragmentViewModel, context: Context, query: String? = null, categories: List<Category>? = null) {
            // Cancelling first means that a quick series of calls, such as three query changes,
            // leaves only the third refresh running.
            viewModel.loadJob?.cancel()
            viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.refreshLocationsCoroutine(query, categories, null, context) }
        }
    }

     fun isFavoritesOnTop(context: Context): Boolean {
           // When the user has never set this option, the boolean resource supplies the default.
           return preferences.getBoolean(context.getString(R.string.locations_list_order_favorites_on_top_key), context.resources.getBoolean(R.bool.default_locations_list_favorites_on_top))
        }


    // Stored index: 1 = modified, 2 = title, anything else = created
    fun getOrderBy(context: Context): LocationRepository.SortField {
            // A missing key reads as -1, which falls to CREATED.
            return when(preferences.getInt(context.getString(R.string.locations_list_order_by_key), -1)){
                1 -> LocationRepository.SortField.MODIFIED
                2 -> LocationRepository.SortField.TITLE
                else -> LocationRepository.SortField.CREATED
            }
        }

     fun getOrderDirection(context: Context): BaseRepository.SortDirection {
             // Only 0 selects ASC; an absent key (-1) or any other stored number gives DESC.
             return when(preferences.getInt(context.getString(R.string.locations_list_order_direction_key), -1)){
                 0 -> BaseRepository.SortDirection.ASC
                 else -> BaseRepository.SortDirection.DESC
             }
         }

}
