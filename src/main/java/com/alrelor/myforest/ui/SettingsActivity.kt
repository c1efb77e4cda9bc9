/*
 * Builds the settings screen. The activity shows a toolbar with an up arrow, and both back and up
 * close it with a fade and slide-out animation. The nested fragment inflates the preference XML,
 * finds each preference by its string-resource key, keeps a reference to it and registers itself
 * as that preference's click or change listener. Its two listener callbacks then tell preferences
 * apart by comparing the incoming one with those references. The analytics switch turns collection
 * on or off in three Firebase services at once. The other entries open the store, a share chooser,
 * the about screen or the privacy policy page.
 */
package com.alrelor.myforest.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import app.locations.ChoiceDialogListener
import app.locations.HiltMainActivityBase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.alrelor.myforest.R
import com.alrelor.myforest.ui.viewmodels.SettingsFragmentViewModel

class SettingsActivity : HiltMainActivityBase(R.layout.activity_settings) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById(R.id.settings_toolbar))
        // Removes the action bar title, so the activity label does not appear in the toolbar.
        supportActionBar?.setTitle(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Registered with this activity as lifecycle owner, the callback is active only while the
        // activity is started and is removed when it is destroyed. It is enabled from the start
        // and replaces the default back handling with finish plus the same exit animation used for
        // up.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                // Called right after finish, so this animation pair replaces the default window
                // transition for the exit.
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up from the toolbar finishes with the same animation as back, but the call still falls
        // through to super, whose result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registers itself as the listener on every preference it looks up, so its two callbacks
     * receive all changes and clicks and must tell the preferences apart by comparing each one
     * with the fields below.
     */
    class SettingsFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        /**
         * Assigned in onCreatePreferences and read only by the listener callbacks, which cannot
         * fire before the listeners are set there.
         */
        private lateinit var analyticsSwitchPreference: SwitchPreference
        private lateinit var myOtherAppsPreference: Preference
        private lateinit var tellAFriendPreference: Preference
        private lateinit var aboutAppPreference: Preference
        private lateinit var privacyPolicyPreference: Preference
        // Never assigned here, so comparing against it throws
        private lateinit var insertLocationsPreference: Preference

        private lateinit var viewModel: SettingsFragmentViewModel

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Must run before any findPreference call below, because those lookups search the
            // hierarchy that this line inflates.
            setPreferencesFromResource(R.xml.preferences, rootKey)
            viewModel = ViewModelProvider(this)[SettingsFragmentViewModel::class.java]

            // The !! throws NullPointerException if the key is missing from the XML, and the cast
            // throws ClassCastException if that preference is not a SwitchPreference.
            with(findPreference<Preference>(getString(R.string.settings_analytics_data_key))!! as SwitchPreference) {
                this.onPreferenceChangeListener = this@SettingsFragment
                this@SettingsFragment.analyticsSwitchPreference = this
            }

            with(findPreference<Preference>(getString(R.string.settings_about_other_apps_key))!!) {
                this.onPreferenceClickListener = this@SettingsFragment
                this@SettingsFragment.myOtherAppsPreference = this
            }

            with(findPreference<Preference>(getString(R.string.settings_about_tell_a_friend_key))!!) {
                this.onPreferenceClickListener = this@SettingsFragment
                this@SettingsFragment.tellAFriendPreference = this
            }

            with(findPreference<Preference>(getString(R.string.settings_about_app_key))!!) {
                // The two literals are formatted into the app_version string here, so the
                // displayed summary changes only when this line is edited.
                this.summary = requireActivity().getString(
                    R.string.app_version,
                    "1.1.4",
                    "667"
                )
                this.onPreferenceClickListener = this@SettingsFragment
                this@SettingsFragment.aboutAppPreference = this
            }

            with(findPreference<Preference>(getString(R.string.settings_privacy_policy_key))!!) {
                this.onPreferenceClickListener = this@SettingsFragment
                this@SettingsFragment.privacyPolicyPreference = this
            }

            findPreference<Preference>(getString(R.string.settings_dev_key))!! as PreferenceCategory
        }

        /**
         * Returning true lets the switch store its new value. Returning false, as for any other
         * preference, rejects the change.
         */
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            return when (preference) {
                analyticsSwitchPreference -> {
                    // A SwitchPreference passes its new checked state as a Boolean, so the cast
                    // holds in this branch.
                    val isEnabled = newValue as Boolean

                    // The same flag goes to analytics, crash reporting and performance monitoring, so all
                    // three stay in step.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext().applicationContext)
                    firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
                    FirebasePerformance.getInstance().setPerformanceCollectionEnabled(isEnabled)

                    // Only switching collection off shows the restart dialog. ChoiceDialogListener
                    // receives both button clicks, together with this fragment and 1.
                    if (!isEnabled) {
                        val dialogListener = ChoiceDialogListener(this, 1)
                        AlertDialog.Builder(requireContext())
                            .setTitle(getString(R.string.settings_analytics_restart_title))
                            .setMessage(getString(R.string.settings_analytics_restart_summary))
                            .setPositiveButton(R.string.accept, dialogListener)
                            .setNegativeButton(R.string.cancel, dialogListener)
                            .show()
                    }

                    true
                }
                else -> false
            }
        }

        /**
         * Returns true when the click was handled here. A false return lets the preference's
         * default click handling run.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            return when (preference) {
                myOtherAppsPreference -> {
                    try {
                        val otherAppsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"))
                        // Restricting the intent to the Play Store package means startActivity
                        // throws ActivityNotFoundException when that app is absent. The catch
                        // below reports this with a toast and returns false.
                        otherAppsIntent.setPackage("com.android.vending")
                        startActivity(otherAppsIntent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(requireContext(), getString(R.string.global_info_implicit_intent_error), Toast.LENGTH_LONG).show()
                        return false
                    }
                    true
                }
                tellAFriendPreference -> {
                    val context: Context = requireContext()
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // The store link fills the placeholder in the localized share message.
                    val text = context.getString(R.string.settings_about_tell_a_friend_message, "https://play.google.com/store/apps/details?id=com.alrelor.myforest")
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                    shareIntent.type = "text/plain"

                    val shareActivityTitle = context.getString(R.string.settings_about_tell_a_friend_chooser_title)
                    // A chooser makes the user pick the sharing app each time instead of using a
                    // remembered default.
                    context.startActivity(Intent.createChooser(shareIntent, shareActivityTitle))
                    true
                }
                aboutAppPreference -> {
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                    // AboutActivity in the task instead of stacking another copy on top.
                    startActivity(
                        Intent(requireContext(), AboutActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    true
                }
                privacyPolicyPreference -> {
                    try {
                        val privacyPolicyIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/my-forest-locations/privacy-policy.html"))
                        // Any app that handles web links may open the page. If none is installed,
                        // the catch shows a toast and returns false.
                        startActivity(privacyPolicyIntent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(requireContext(), getString(R.string.global_info_implicit_intent_error), Toast.LENGTH_LONG).show()
                        return false
                    }
                    true
                }
                insertLocationsPreference -> false
                else -> false
            }
        }

        companion object {
            private val TAG = SettingsFragment::class.simpleName

            /** Read by the restart dialog's listener. */
            const val RESULT_DEFAULT = 0
        }
    }
}
