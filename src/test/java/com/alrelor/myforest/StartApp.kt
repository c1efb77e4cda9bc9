/*
 * Drives a launch under Robolectric. The splash activity is set up first, and the intent it starts
 * is used to build a visible MainActivity. Once the main looper has run, the test prints the
 * title, the bottom bar items and the fragments. Nothing is asserted, so the test fails only when
 * a step throws.
 */
package com.alrelor.myforest

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alrelor.myforest.ui.MainActivity
import com.alrelor.myforest.ui.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android does (from SplashActivity) and prints what the main screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().visible().get()
        // Runs the work that setup left posted on the main thread, so the printed state is
        // settled.
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: ${main.javaClass.simpleName}, title: ${main.findViewById<TextView>(R.id.main_title).text}")
        val bar = main.findViewById<BottomNavigationView>(R.id.main_navigation)
        // The selected bottom bar item is the one whose isChecked is true, and it gets the
        // "(selected)" suffix.
        for (i in 0 until bar.menu.size()) println("Bottom bar: ${bar.menu.getItem(i).title}${if (bar.menu.getItem(i).isChecked) " (selected)" else ""}")
        // A page counts as shown only when its view exists, is VISIBLE and the fragment is
        // resumed. A null view fails the check.
        for (f in main.supportFragmentManager.fragments) println("Page: ${f.javaClass.simpleName}${if (f.view?.visibility == View.VISIBLE && f.isResumed) " (shown)" else ""}")
    }
}
