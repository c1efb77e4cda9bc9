package app.viewmodel.tasks

import app.model.Location2
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel

suspend fun LocationsMapFragmentViewModel.insertLocationMapCoroutine(location: Location2) {
	locationRepository.run {
		insertLocation(location)
	}
}
