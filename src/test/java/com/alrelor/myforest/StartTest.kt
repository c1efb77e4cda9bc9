/*
 * Checks the launch path against the Hilt graph. SplashActivity must get its category repository
 * from the application's singleton component, finish itself and start MainActivity. That intent
 * then builds MainActivity, and each of its three pages (map, list and categories) must use Hilt's
 * view-model factory and be able to create its view model.
 */
package com.alrelor.myforest

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.SingletonComponentImpl
import app.locations.CategoriesListFragment
import app.locations.LocationsListFragment
import app.locations.LocationsMapFragment
import com.alrelor.myforest.ui.MainActivity
import com.alrelor.myforest.ui.SplashActivity
import com.alrelor.myforest.ui.viewmodels.CategoriesListFragmentViewModel
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartTest {
    @Test
    fun splashIsInjectedOpensMainAndFinishes_mainPagesGetTheirViewModelsFromTheComponentTree() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val singleton = app.generatedComponent() as SingletonComponentImpl
        // assertSame passes only if the repository is scoped as a singleton. Then the injected
        // object and a fresh get from the provider are one instance; an unscoped binding would
        // hand out two and fail here.
        assertSame(singleton.categoryRepositoryProvider.get(), splash.categoryRepository)
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        // The !! turns an intent with no explicit component into a NullPointerException instead of
        // a failed assertion.
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Runs the posted main-thread work before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = main.supportFragmentManager.fragments
        for ((page, model) in listOf(
            LocationsMapFragment::class.java to LocationsMapFragmentViewModel::class.java,
            LocationsListFragment::class.java to LocationsListFragmentViewModel::class.java,
            CategoriesListFragment::class.java to CategoriesListFragmentViewModel::class.java,
        )) {
            // single fails if a page class is missing or present more than once.
            val fragment = pages.single { page.isInstance(it) }
            assertTrue(fragment.defaultViewModelProviderFactory is HiltViewModelFactory)
            // Creating the view model proves the factory can build it for this fragment; the
            // instance itself is not checked.
            ViewModelProvider(fragment)[model]
        }
    }
}
