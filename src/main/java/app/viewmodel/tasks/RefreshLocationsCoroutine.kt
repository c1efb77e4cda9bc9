/*
 * Streams locations that match the filters into locations.value, ordered by settings read through
 * context.
 */
package app.viewmodel.tasks

import android.content.Context
import app.model.Category
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel

suspend fun LocationsListFragmentViewModel.refreshLocationsCoroutine(
	query: String?,
	categoryList: List<Category>?,
	categoryId: Long?,
	context: Context,
){
	locationRepository.run {
		// collect suspends until the flow ends or the coroutine is cancelled, and each emission
		// replaces the whole list.
		getLocations(
			query,
			categoryList,
			categoryId,
			getOrderBy(context),
			getOrderDirection(context),
			isFavoritesOnTop(context)
		).collect {
			locations.value = it
		}
	}
}
