package com.alrelor.myforest.ui.viewmodels

import app.model.Category
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each emitted category list to categories on the collecting coroutine, which runs on
 * viewModelScope's main thread.
 */
internal class LocationListCollector(private val model: LocationActivityViewModel) : FlowCollector<List<Category>> {
    override suspend fun emit(value: List<Category>) {
        model.categories.value = value
    }
}
