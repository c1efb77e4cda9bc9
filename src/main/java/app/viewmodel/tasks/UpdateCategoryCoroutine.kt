/*
 * Saves changes to a category through the given view model's repository: logs it, then runs
 * updateCategory inside withContext(dispatcher).
 */
package app.viewmodel.tasks

import android.util.Log
import app.model.Category
import app.repositories.CategoryRepository
import com.alrelor.myforest.ui.viewmodels.CategoryActivityViewModel
import kotlinx.coroutines.withContext

suspend fun updateCategoryCoroutine(viewModel: CategoryActivityViewModel, category: Category){

	viewModel.categoryRepository.run{

		Log.i(CategoryRepository.TAG, "Updating Category[${category}]..")

		withContext(dispatcher) {
			updateCategory(category)
		}
	}
}
