/*
 * Deletes one location through the list fragment's view model and, when the deletion reports
 * success, shows a long snackbar whose undo action hands the same location to a
 * RestoreClickListener. Because run is suspending, the caller picks its coroutine, and the
 * snackbar step switches to Dispatchers.Main by itself.
 */
package app.locations

import app.listing.RestoreClickListener
import app.model.Location
import com.google.android.material.snackbar.Snackbar
import com.alrelor.myforest.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationDeleteTask(private val fragment: LocationsListFragment, private val location: Location?) {

    /**
     * Returns the view model's result unchanged; the also block only adds the snackbar as a side
     * effect.
     */
    suspend fun run(): Boolean {
        return fragment.viewModel.deleteLocation(location!!)
            .also { deleted ->
                if (deleted) {
                    withContext(Dispatchers.Main) {
                        // If the fragment no longer has a view, the snackbar is skipped, but run
                        // still returns true.
                        Snackbar.make(fragment.view ?: return@withContext, fragment.getString(R.string.locations_info_deleted), Snackbar.LENGTH_LONG)
                            .also {
                                // Undo inserts the location back into the database.
                                it.setAction(
                                    fragment.getString(R.string.undo),
                                    RestoreClickListener(fragment, location, 2)
                                )
                            }
                            .show()
                    }
                }
            }
    }
}
