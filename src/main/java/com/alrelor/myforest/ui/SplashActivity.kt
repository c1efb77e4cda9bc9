/*
 * Hands the launch straight to MainActivity and finishes. If the launching intent carries a
 * hierarchical data URI, its string is copied into the "shared_location_data" extra. A category
 * lookup is also started on the main dispatcher.
 */
package com.alrelor.myforest.ui

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locations.HiltSplashActivityBase
import app.repositories.CategoryRepository

class SplashActivity : HiltSplashActivityBase() {
    @Inject lateinit var categoryRepository: CategoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CoroutineScope(Dispatchers.Main).launch {
            categoryRepository.getCategory(-1) // the result is not used
        }

        val intent = Intent(this, MainActivity::class.java)
        val intentData = this.getIntent().data
        if (intentData != null && intentData.isHierarchical) {
            val uri = this.getIntent().dataString
            intent.putExtra("shared_location_data", uri)
        }
        startActivity(intent)
        this.getIntent().data = null
        finish()
    }
}
