package com.alrelor.myforest.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Category
import app.repositories.CategoryRepository
import java.util.Date
import javax.inject.Inject

class CategoryActivityViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    var category: Category? = null
    /**
     * Starts as an unsaved category with id 0, an empty title and both timestamps set to
     * construction time.
     */
    var draftCategory: Category

    init {
        val currentDate = Date().time
        draftCategory = Category(id = 0L, created = currentDate, modified = currentDate, title = "")
    }

    /**
     * run executes in the caller's coroutine and launches nothing. The row is read back by the id
     * insertCategory returned.
     */
    suspend fun insertCategoryAndGetInserted(category: Category) : Category? = viewModelScope.run {
        val rowId: Long = categoryRepository.insertCategory(category)
        categoryRepository.getCategory(rowId)
    }
}
