/*
 * Saves an edited location through the location view model's repository: logs it, then calls
 * updateLocation inside withContext(dispatcher), and the caller resumes when it returns.
 */
package app.viewmodel.tasks

import android.util.Log
import app.model.Location
import app.repositories.LocationRepository
import com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel
import kotlinx.coroutines.withContext

suspend fun LocationActivityViewModel.updateLocationCoroutine(location: Location){
	locationRepository.run{

		Log.i(LocationRepository.TAG, "Updating Location[${location}]..")

		withContext(dispatcher) {
			updateLocation(location)
		}
	}
}
