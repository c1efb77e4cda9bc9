/*
 * Covers the app's top-level flows under Robolectric, starting from SplashActivity, which must
 * start MainActivity and finish. Other tests open SettingsActivity's fragment or call the date
 * formatter directly. They check bottom-bar and pager sync, back handling, shared links that open
 * a pre-filled editor, and menu and logo actions. They also cover the analytics switch's effect on
 * the Firebase SDKs, the about and sharing preferences, and 24-hour versus 12-hour date labels.
 * Shadows record started intents, dialogs and toasts. Each helper reads from these queues,
 * consuming the entries, in the order the code started them.
 */
package com.alrelor.myforest

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.viewpager2.widget.ViewPager2
import app.icons.DateFormatterUtils
import com.alrelor.myforest.ui.AboutActivity
import com.alrelor.myforest.ui.LocationActivity
import com.alrelor.myforest.ui.MainActivity
import com.alrelor.myforest.ui.SettingsActivity
import com.alrelor.myforest.ui.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Locale

/**
 * Runs on Robolectric, so started activities, dialogs and toasts are recorded by shadows rather
 * than shown.
 */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()


    /** Starts Splash with [intent] and returns Main built from the intent Splash started. */
    private fun launch(intent: Intent? = null): MainActivity {
        // Granted up front, so the map's permission request does not show among the started activities.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Splash is built with the given intent, or with none for a plain launch. It must pass the
        // intent on to Main and finish itself.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Reading nextStartedActivity consumes Splash's intent, so later reads in a test see only
        // the intents Main starts.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // Main is built from the intent Splash started, so the link data Splash passed on reaches
        // Main.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    private fun settings(): SettingsActivity.SettingsFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        // The cast fails if the fragment in that container is not a SettingsFragment.
        return activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsActivity.SettingsFragment
    }

    /**
     * The key is resolved from its string resource. The !! throws if no preference has that key,
     * so a renamed key fails at once.
     */
    private fun <T : Preference> SettingsActivity.SettingsFragment.pref(key: Int): T =
        findPreference(getString(key))!!

    @Test
    fun j1_barAndPagesStayInStep_backReturnsToMapThenCloses() {
        val main = launch()
        val pager = main.findViewById<ViewPager2>(R.id.main_view_pager)
        val nav = main.findViewById<BottomNavigationView>(R.id.main_navigation)
        // The pager has three pages, and the app opens on the map, page 0.
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(R.id.nav_map, nav.selectedItemId)

        // Selecting bar items must move the pager: categories goes to page 2 and list to page 1.
        nav.selectedItemId = R.id.nav_categories
        idle()
        assertEquals(2, pager.currentItem)
        nav.selectedItemId = R.id.nav_list
        idle()
        assertEquals(1, pager.currentItem)

        // Back from a page other than the map must return to page 0 and reselect the map item
        // rather than close. A second back, on the map, finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.nav_map, nav.selectedItemId)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /**
     * Returns the intent Main started after launch() consumed Splash's, or null if Main started
     * nothing.
     */
    private fun sharedLink(link: String): Intent? {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return shadowOf(app).nextStartedActivity
    }

    private fun editorText(intent: Intent, id: Int): String {
        // A real editor is built so the test checks that the fields are filled from the extras,
        // not just that the extras exist.
        val editor = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        idle()
        return editor.findViewById<EditText>(id).text.toString()
    }

    @Test
    fun j2_sharedLinkOpensFilledEditor() {
        // The link is the scheme prefix followed by the title, then &description, &lat and &long.
        // A '+' decodes to a space, so "Oak+Hill" becomes "Oak Hill".
        val prefix = app.getString(R.string.app_share_scheme)
        val editor = sharedLink(prefix + "Oak+Hill&description=Old+tree&lat=40.5&long=-3.7")!!
        assertEquals(LocationActivity::class.java.name, editor.component?.className)
        assertEquals("Oak Hill", editorText(editor, R.id.location_title))
        assertEquals("Old tree", editorText(editor, R.id.location_description))
        assertEquals(40.5, editor.getDoubleExtra("latitude", 9.0), 0.0)
        assertEquals(-3.7, editor.getDoubleExtra("longitude", 9.0), 0.0)
        assertTrue(editorText(editor, R.id.location_coordinates).contains("40.5"))

        // A non-numeric latitude must make both extras 0.0, even though the longitude -3.7 is
        // valid. The 9.0 default would show if the extras were missing, so 0.0 proves they were
        // written as zero.
        val bad = sharedLink(prefix + "Oak&description=&lat=north&long=-3.7")!!
        assertEquals(0.0, bad.getDoubleExtra("latitude", 9.0), 0.0)
        assertEquals(0.0, bad.getDoubleExtra("longitude", 9.0), 0.0)
        // A link without a description opens Main alone.
        assertNull(sharedLink(prefix + "Oak&lat=40.5&long=-3.7"))

        // Percent escapes decode after the '+' to space step: %26 gives &, %2B gives +, %23 gives
        // # and %3D gives =. So "Fish+%26+chips%2B1+%232" becomes "Fish & chips+1 #2", and "a%3Db"
        // becomes "a=b".
        val escaped = sharedLink(prefix + "Fish+%26+chips%2B1+%232&description=a%3Db&lat=40.5&long=-3.7")!!
        assertEquals("Fish & chips+1 #2", editorText(escaped, R.id.location_title))
        assertEquals("a=b", editorText(escaped, R.id.location_description))
    }

    @Test
    fun j3_menusAndLogo() {
        val main = launch()
        // The help item is handled, since it returns true, but it starts no activity. The settings
        // item must start SettingsActivity.
        assertTrue(main.onOptionsItemSelected(RoboMenuItem(R.id.action_help)))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings)))
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val logo = main.findViewById<View>(R.id.main_logo)
        // A long press on the logo must start a view intent addressed to the store app's package.
        assertTrue(logo.performLongClick())
        val store = shadowOf(app).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=com.alrelor.myforest", store.dataString)
        // checkActivities(true) makes the shadow's startActivity throw for intents nothing
        // resolves. The second long press therefore takes the error path and shows the error
        // toast.
        shadowOf(app).checkActivities(true)
        logo.performLongClick()
        assertEquals(app.getString(R.string.global_info_implicit_intent_error), ShadowToast.getTextOfLatestToast())

        // Pages removed while Main lives no longer answer their menu items.
        main.supportFragmentManager.run { beginTransaction().apply { fragments.forEach { remove(it) } }.commitNow() }
        // The dialog count is taken first, so any dialog opened by the clicks would show as a
        // difference.
        val shown = ShadowDialog.getShownDialogs().size
        listOf(R.id.action_map_map_type, R.id.action_list_sort, R.id.action_categories_sort).forEach { shadowOf(main).clickMenuItem(it) }
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.categories_action_sort_key), 0))
    }

    @Test
    fun j28_analyticsSwitchOffTurnsCollectionOffAndOffersRestart() {
        val fragment = settings()
        val switch = fragment.pref<SwitchPreference>(R.string.settings_analytics_data_key)
        assertTrue(switch.isChecked)
        // Switching analytics off must turn collection off in all three Firebase SDKs at once and
        // show a dialog about restarting. The negative button dismisses it.
        switch.performClick()
        assertFalse(switch.isChecked)
        assertFalse(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled)
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)

        // Switching back on must re-enable all three SDKs. The latest dialog must still be the
        // same instance, so switching on shows no new dialog.
        switch.performClick()
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled)
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun j29_aboutOtherAppsTellAFriendPrivacyPolicy() {
        val fragment = settings()
        val about = fragment.pref<Preference>(R.string.settings_about_app_key)
        assertEquals("Version 1.1.4 (667)", about.summary.toString())
        about.performClick()
        val aboutIntent = shadowOf(app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, aboutIntent.component?.className)

        // The other-apps preference must start an intent addressed to the store app's package.
        fragment.pref<Preference>(R.string.settings_about_other_apps_key).performClick()
        assertEquals("com.android.vending", shadowOf(app).nextStartedActivity.`package`)

        // Tell-a-friend must start a chooser. The intent wrapped in its EXTRA_INTENT carries text
        // ending with the app's store detail path.
        fragment.pref<Preference>(R.string.settings_about_tell_a_friend_key).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.endsWith("details?id=com.alrelor.myforest"))

        val privacy = fragment.pref<Preference>(R.string.settings_privacy_policy_key)
        privacy.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        // As in j3, once unresolved intents throw, a second tap on the privacy policy must show
        // the error toast.
        shadowOf(app).checkActivities(true)
        privacy.performClick()
        assertEquals(app.getString(R.string.global_info_implicit_intent_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun j30_datesReadRightIn24And12HourForm() {
        // The default locale is fixed to US English so month names and AM/PM do not depend on the
        // host.
        Locale.setDefault(Locale.US)
        val now = Calendar.getInstance()
        // Sets the given date at 14:05:00 and keeps the current calendar's other fields. In
        // 12-hour form, 14:05 must read "2:05 PM".
        fun at(year: Int, month: Int, day: Int) = Calendar.getInstance().apply {
            set(year, month, day, 14, 5, 0)
        }.timeInMillis
        val y = now.get(Calendar.YEAR)
        // Yesterday comes from Calendar arithmetic, so it rolls back across months and years. On
        // the first of a month, its fields come from the last day of the previous month.
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
        val today = at(y, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        val before = at(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        // A day of this year two or more days from today.
        val early = now.get(Calendar.DAY_OF_YEAR) > 2
        val thisYear = if (early) at(y, Calendar.JANUARY, 1) else at(y, Calendar.DECEMBER, 31)
        // Same day of the month as today, a month earlier: only the whole date tells it apart.
        val monthAgo = (now.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        val lastYear = at(y - 1, Calendar.MARCH, 5)

        // The 24-hour preference is written with commit(), which is synchronous, so the formatter
        // sees the new value on the next call.
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val key = app.getString(R.string.settings_general_24h_key)
        fun label(ms: Long) = DateFormatterUtils.instance.formatDate(app, ms)

        prefs.edit().putBoolean(key, true).commit()
        // In 24-hour form, dates of this year read day then month, as in "1 Jan". The year is
        // added only for earlier years.
        assertEquals("Today - 14:05", label(today))
        assertEquals("Yesterday - 14:05", label(before))
        assertEquals((if (early) "1 Jan" else "31 Dec") + " - 14:05", label(thisYear))
        assertFalse(label(monthAgo.timeInMillis).startsWith("Today"))
        assertEquals("5 Mar, ${y - 1} - 14:05", label(lastYear))

        // In 12-hour form, the month comes first, as in "Jan 1", and the year follows a comma.
        prefs.edit().putBoolean(key, false).commit()
        assertEquals("Today - 2:05 PM", label(today))
        assertEquals("Yesterday - 2:05 PM", label(before))
        assertEquals((if (early) "Jan 1" else "Dec 31") + " - 2:05 PM", label(thisYear))
        assertEquals("Mar 5, ${y - 1} - 2:05 PM", label(lastYear))
    }
}
