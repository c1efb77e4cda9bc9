/*
 * Deletes a category through the list view model's repository: logs it, then calls deleteCategory
 * inside withContext(dispatcher), and the caller resumes once the delete returns.
 */
package app.viewmodel.tasks

import android.util.Log
import app.model.Category
import app.repositories.CategoryRepository
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel
import kotlinx.coroutines.withContext

suspend fun CategoriesListFragmentViewModel.deleteCategoryCoroutine(category: Category){
	categoryRepository.run{

		Log.i(CategoryRepository.TAG, "Deleting Category[${category}]..")

		withContext(dispatcher) {
			deleteCategory(category)
		}
	}
}
