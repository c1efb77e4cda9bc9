package app.viewmodel.tasks

import android.util.Log
import app.model.Location2
import app.repositories.LocationRepository
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel
import kotlinx.coroutines.withContext

/**
 * The caller's Location2 objects get the new categoryId in place, so they keep it even if
 * updateLocations fails.
 */
suspend fun restoreLocationsCoroutine(locations: List<Location2>, id: Long, viewModel: CategoriesListFragmentViewModel) {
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
