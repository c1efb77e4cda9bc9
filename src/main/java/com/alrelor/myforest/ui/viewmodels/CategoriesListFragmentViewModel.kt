/*
 * Holds the category list for the categories screen. On creation and on every refresh it reads the
 * stored sort order, gets a category flow in that direction from the repository and collects it
 * into categories through CategoriesListCollector.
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
import app.repositories.BaseRepository.SortDirection
import app.repositories.CategoryRepository
import app.repositories.LocationRepository
import com.alrelor.myforest.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoriesListFragmentViewModel @Inject constructor (
    val categoryRepository: CategoryRepository,
    val locationRepository: LocationRepository,
    application: Application
) : AndroidViewModel(application) {

    private var refreshJob: Job? = null

    @JvmField val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
    @JvmField val categories = MutableLiveData<List<Category?>?>()

    init {
        // Runs during construction, so categories begin loading before any observer attaches. It
        // uses the application context, which outlives any activity.
        refreshCategories(application.applicationContext)
    }

    fun getSortOrder(context: Context): Int {
        val defaultSortOrder = context.resources.getInteger(R.integer.default_order_direction)
        // Falls back to the integer resource when no sort order has been saved yet.
        return preferences.getInt(context.getString(R.string.categories_action_sort_key), defaultSortOrder)
    }

    fun refreshCategories(context: Context) {
        // Cancelling the previous collection leaves only one flow writing to categories. Without
        // it, a flow with the old sort order would keep overwriting the new list.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // a stored sort order of 1 selects descending order
            val sortDirection = if (getSortOrder(context) == 1) SortDirection.DESC else SortDirection.ASC
            val flow = categoryRepository.getCategories(sortDirection)
            val categoriesListCollector = CategoriesListCollector(this@CategoriesListFragmentViewModel)
            flow.collect(categoriesListCollector)
        }
    }
}
