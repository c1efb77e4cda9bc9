package com.alrelor.myforest

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alrelor.myforest.ui.AboutActivity
import com.alrelor.myforest.ui.CategoryActivity
import com.alrelor.myforest.ui.SettingsActivity
import com.alrelor.myforest.ui.viewmodels.SettingsFragmentViewModel
import com.alrelor.myforest.ui.viewmodels.CategoryActivityViewModel
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class H1TmpCheckTest {
    @Test
    fun settingsAboutCategory() {
        val s = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val f = s.supportFragmentManager.fragments.single { it is SettingsActivity.SettingsFragment }
        assertNotNull(ViewModelProvider(f)[SettingsFragmentViewModel::class.java])
        Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val c = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        assertNotNull(ViewModelProvider(c)[CategoryActivityViewModel::class.java])
        s.recreate()
    }
}
