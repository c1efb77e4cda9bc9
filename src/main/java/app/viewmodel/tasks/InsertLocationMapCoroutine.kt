package app.viewmodel.tasks

import app.model.Location
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun LocationsMapFragmentViewModel.insertLocationMapCoroutine(location: Location) {
	locationRepository.run {
		insertLocation(location)
	}
}

/** Puts a deleted location back (the map's Undo); Java calls it as a plain method. */
fun LocationsMapFragmentViewModel.launchInsertLocationMap(location: Location): Job =
	viewModelScope.launch { insertLocationMapCoroutine(location) }
