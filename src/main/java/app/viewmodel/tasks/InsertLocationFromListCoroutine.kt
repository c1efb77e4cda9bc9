package app.viewmodel.tasks

import app.model.Location2
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel

suspend fun LocationsListFragmentViewModel.insertLocationFromListCoroutine(location: Location2) {
	// No dispatcher switch here, so insertLocation runs in the caller's context.
	locationRepository.run{
		insertLocation(location)
	}
}
