/*
 * Looks up the picker's category with the given id and sets it as current on the main thread.
 */
package y8

import app.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CurrentCategoryCoroutine(private val picker: CategoryPicker, private val categoryId: Long?) {
    suspend fun update() {
        // A null id or an id with no match leaves current null, which clears the selection.
        val current: Category? = picker.categories.find { categoryId != null && it.id == categoryId }
        withContext(Dispatchers.Main) {
            picker.setCurrent(current)
        }
    }
}
