/*
 * Flow collector that writes each emitted category list into the given view model's categories
 * LiveData.
 */
package com.alrelor.myforest.ui.viewmodels

import app.model.Category
import kotlinx.coroutines.flow.FlowCollector

internal class CategoriesListCollector(private val model: CategoriesListFragmentViewModel) : FlowCollector<List<Category>> {
    override suspend fun emit(value: List<Category>) {
        model.categories.value = value
    }
}
