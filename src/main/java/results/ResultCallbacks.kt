package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.locations.CategoriesListFragment
import app.locations.deleteCategoryWithUndo
import app.model.Category
import kotlinx.coroutines.launch

/**
 * Result callbacks of the screens' launchers; kind picks the owner. Kind 5: the categories page,
 * where a category deleted in CategoryActivity ("action_delete" with its "category") is deleted.
 */
class ResultCallbacks(private val owner: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            5 -> {
                val fragment = owner as CategoriesListFragment
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data?.action == "action_delete") {
                    val category = data.getParcelableExtra<Category>("category") ?: return
                    fragment.lifecycleScope.launch { deleteCategoryWithUndo(fragment, category) }
                }
            }
        }
    }
}
