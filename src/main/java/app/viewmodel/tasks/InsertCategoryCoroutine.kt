/*
 * Inserts a category through the list view model's repository without switching context, so
 * insertCategory runs in the caller's context.
 */
package app.viewmodel.tasks

import app.model.Category
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel

suspend fun CategoriesListFragmentViewModel.insertCategoryCoroutine(category: Category) {
	categoryRepository.run{
		insertCategory(category)
	}
}
