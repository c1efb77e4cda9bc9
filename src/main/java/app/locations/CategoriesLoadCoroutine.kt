package app.locations

import androidx.lifecycle.viewModelScope
import app.model.Category
import app.model.Location as Location2
import com.google.android.material.snackbar.Snackbar
import com.alrelor.myforest.R
import app.viewmodel.tasks.deleteCategoryCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

suspend fun categoriesLoadCoroutine(cg: CategoriesListFragment,category: Category) {
    var locations: List<Location2> = emptyList()
    cg.viewModel.let {
         // Locations are read before deletion starts so the undo action can restore them with the
         // category.
         locations = it.locationRepository.findByCategory(category.id)
    }
        cg.viewModel.let {
            // Deletion runs in viewModelScope, and the snackbar is shown without waiting for it to
            // finish.
            it.viewModelScope.launch {
                    it.deleteCategoryCoroutine(category)
            }
            withContext(Dispatchers.Main) {
                val snackbar = Snackbar
                    .make(
                        cg.requireView(),
                        cg.getString(R.string.categories_info_deleted),
                        Snackbar.LENGTH_LONG
                    )
                    .setAction(
                        cg.getString(R.string.undo),
                        RestoreCategoryClickListener(cg, category, locations)
                    )

                snackbar.show()
            }
    }


}
