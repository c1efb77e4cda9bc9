package com.alrelor.myforest.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.repositories.CategoryRepository
import app.repositories.LocationRepository

/** The Settings screen's view model; it only holds the repositories. */
class SettingsFragmentViewModel(
    val locationRepository: LocationRepository,
    val categoryRepository: CategoryRepository
) : ViewModel()
