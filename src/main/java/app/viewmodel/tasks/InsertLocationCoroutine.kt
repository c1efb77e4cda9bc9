package app.viewmodel.tasks

import app.model.Location as Location2
import com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel

suspend fun LocationActivityViewModel.insertLocationCoroutine(location: Location2) {
	// No dispatcher switch here, so insertLocation runs in the caller's context.
	locationRepository.run{
		insertLocation(location)
	}
}
