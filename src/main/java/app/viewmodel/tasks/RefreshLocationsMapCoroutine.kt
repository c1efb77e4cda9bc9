/*
 * Streams filtered locations into the map view model's locations; unlike the list refresh, the
 * order is fixed here instead of read from settings.
 */
package app.viewmodel.tasks

import app.model.Category
import app.repositories.BaseRepository
import app.repositories.LocationRepository
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel

suspend fun LocationsMapFragmentViewModel.refreshLocationsMapCoroutine(
	query: String?,
	categoryList: List<Category>?,
	categoryId: Long?,
){
	locationRepository.run {
		// Most recently modified first, with favorites on top; collect suspends until the flow
		// ends or the coroutine is cancelled.
		getLocations(
			query,
			categoryList,
			categoryId,
			LocationRepository.SortField.MODIFIED,
			BaseRepository.SortDirection.DESC,
			true
		).collect {
			locations.value = it
		}
	}
}
