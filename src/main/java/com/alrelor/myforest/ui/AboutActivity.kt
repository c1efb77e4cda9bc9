/*
 * Sets layout activity_about as the screen's content after the base activity's own onCreate runs.
 */
package com.alrelor.myforest.ui

import android.os.Bundle
import app.locations.HiltBaseActivity
import com.alrelor.myforest.R

/** Shows the app name and version. */
class AboutActivity : HiltBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }
}
