package app.viewmodel.tasks

import app.model.Location
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun LocationsListFragmentViewModel.insertLocationFromListCoroutine(location: Location) {
	// No dispatcher switch here, so insertLocation runs in the caller's context.
	locationRepository.run{
		insertLocation(location)
	}
}

/** Puts a deleted location back (the list's Undo); Java calls it as a plain method. */
fun LocationsListFragmentViewModel.launchInsertLocationFromList(location: Location): Job =
	viewModelScope.launch { insertLocationFromListCoroutine(location) }
