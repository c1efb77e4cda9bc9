/*
 * Reads the category of the location being edited and shows its icon in the editor; the repository
 * read runs on the caller's dispatcher, the view update on the main thread.
 */
package app.locations

import androidx.core.content.ContextCompat
import app.icons.CategoryIcons
import app.model.Category
import com.alrelor.myforest.ui.LocationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateCategoryIcon(activity: LocationActivity) {

    // categoryId must be set, or this throws; only the icon update switches to the main thread.
    activity.viewModel.location.categoryId!!.let {
        // A null result from getCategory throws, so the category must exist.
        val category: Category =
            activity.viewModel.categoryRepository.getCategory(it)!!
        withContext(Dispatchers.Main) {
            activity.let {
                with(it) {
                    bind.categoryIcon.setImageDrawable(
                        ContextCompat.getDrawable(this, CategoryIcons.instance.getCategoryIcon(category.iconId))
                    )
                }
            }
        }
    }
}
