package app.viewmodel.tasks

import android.util.Log
import app.model.Location
import app.repositories.LocationRepository
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import app.model.Category
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The caller's Location objects get the new categoryId in place, so they keep it even if
 * updateLocations fails.
 */
suspend fun restoreLocationsCoroutine(locations: List<Location>, id: Long, viewModel: CategoriesListFragmentViewModel) {
	// Move every location back into the given category before saving them
	locations.forEach { it.categoryId = id }
	viewModel.locationRepository.run {
		val locationsArray = locations.toTypedArray()

		Log.i(LocationRepository.TAG, "Updating Locations[${locationsArray}]..")

		// An empty list still reaches updateLocations, as an empty array.
		withContext(dispatcher) {
			updateLocations(locationsArray)
		}
	}
}

/**
 * Undo of a category delete: puts the category back with its id, and only then gives the locations
 * their category again, since the locations' category column refers to the categories table.
 */
fun CategoriesListFragmentViewModel.launchRestoreCategory(category: Category, locations: List<Location>): Job =
	viewModelScope.launch {
		insertCategoryCoroutine(category)
		restoreLocationsCoroutine(locations, category.id, this@launchRestoreCategory)
	}
