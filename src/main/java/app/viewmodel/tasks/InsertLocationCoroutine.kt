/*
 * Inserts a location through the location view model's repository, staying in the caller's
 * coroutine context.
 */
package app.viewmodel.tasks

import app.model.Location
import com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel

suspend fun LocationActivityViewModel.insertLocationCoroutine(location: Location) {
	locationRepository.run{
		insertLocation(location)
	}
}
