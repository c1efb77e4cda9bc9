/*
 * Deletes a category in the background and offers an undo snackbar. The category's locations are
 * read first so that the undo listener can restore the category together with them.
 */
package app.locations

import androidx.lifecycle.viewModelScope
import app.model.Category
import app.model.Location
import com.google.android.material.snackbar.Snackbar
import com.alrelor.myforest.R
import app.viewmodel.tasks.deleteCategoryCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

suspend fun deleteCategoryWithUndo(fragment: CategoriesListFragment,category: Category) {
    var locations: List<Location> = emptyList()
    fragment.viewModel.let {
         // The locations are read before the delete coroutine is launched, so the list handed to
         // the undo listener shows the links as they were before deletion.
         locations = it.locationRepository.findByCategory(category.id)
    }
        fragment.viewModel.let {
            // The call does not wait for the deletion, which runs on the view model's scope while
            // the snackbar is shown.
            it.viewModelScope.launch {
                    it.deleteCategoryCoroutine(category)
            }
            // The snackbar uses the fragment's view, so it is built and shown on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                val snackbar = Snackbar
                    .make(
                        fragment.requireView(),
                        fragment.getString(R.string.categories_info_deleted),
                        Snackbar.LENGTH_LONG
                    )
                    .setAction(
                        fragment.getString(R.string.undo),
                        RestoreCategoryClickListener(fragment, category, locations)
                    )

                snackbar.show()
            }
    }


}
