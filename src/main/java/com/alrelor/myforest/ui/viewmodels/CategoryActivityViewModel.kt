/*
 * Holds the category being edited and a blank draft stamped with the current time, and writes
 * categories through the repository.
 */
package com.alrelor.myforest.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Category
import app.repositories.CategoryRepository
import app.viewmodel.tasks.updateCategoryCoroutine
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

class CategoryActivityViewModel @Inject constructor(
    val categoryRepository: CategoryRepository
) : ViewModel() {

    var category: Category? = null
    var draftCategory: Category

    init {
        val currentDate = Date().time
        // The draft starts with id 0, an empty title, and the same timestamp for both created and
        // modified.
        draftCategory = Category(id = 0L, createdAt = currentDate, modifiedAt = currentDate, title = "")
    }

    /**
     * run only executes the block in the caller's coroutine; it launches nothing. The caller
     * therefore suspends until the insert and the lookup by the returned row id have both
     * finished, and receives whatever that lookup returns.
     */
    suspend fun insertCategory(category: Category) : Category? = viewModelScope.run {
        val rowId: Long = categoryRepository.insertCategory(category)
        categoryRepository.getCategory(rowId)
    }

    /** Saves the edited category in the background; nothing waits for it. */
    fun updateCategory(category: Category) =
        viewModelScope.launch { updateCategoryCoroutine(this@CategoryActivityViewModel, category) }
}
