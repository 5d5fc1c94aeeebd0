package com.fenvevo.base.common.permission

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.fragment.app.Fragment

import com.fenvevo.android.logging.Log

import javax.inject.Inject

/**
 * Util class to open application continued settings
 */
class AppPermissionSettings
@Inject
constructor() : PermissionSettings {
    /**
     * @return the [Intent] to open action details settings
     */
    private fun getSettingsActivityIntent(activity: Activity): Intent {
        val settingsActivityIntent = Intent()
        settingsActivityIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The "package:<name>" URI opens this app's details page rather than the general settings
        // list.
        settingsActivityIntent.data = Uri.fromParts(
            "package",
            activity.packageName,
            null,
        )

        return settingsActivityIntent
    }

    /**
     * Open the system settings screen for the application.
     */
    override fun startSettingsActivity(activity: Activity) {
        val settingsActivityIntent = getSettingsActivityIntent(activity)

        // If no app can handle the intent, the failure is only logged, so callers get no signal
        // that nothing opened.
        try {
            activity.startActivity(settingsActivityIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e("Could not start Settings app.", e)
        }
    }

    /**
     * Open the system settings screen with onActivityResult.
     * This method is recommend when carrying about the result, from open settings, i.e location.
     */
    override fun startSettingsActivity(activity: Activity, requestCode: Int) {
        val settingsActivityIntent = getSettingsActivityIntent(activity)
        try {
            // The result comes back to the activity's onActivityResult only when requestCode is 0
            // or more.
            activity.startActivityForResult(settingsActivityIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Log.e("Could not start Settings app.", e)
        }
    }

    /**
     * Open the system settings screen for the application.
     */
    override fun startSettingsActivity(fragment: Fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached, before
        // any intent is sent.
        val activity = fragment.requireActivity()
        val settingsActivityIntent = getSettingsActivityIntent(activity)
        try {
            // Starting through the fragment keeps it as the source of the launch.
            fragment.startActivity(settingsActivityIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e("Could not start Settings app.", e)
        }
    }

    /**
     * Open the system settings screen with onActivityResult.
     * This method is recommend when carrying about the result, from open settings, i.e location.
     */
    override fun startSettingsActivity(fragment: Fragment, requestCode: Int) {
        val activity = fragment.requireActivity()
        val settingsActivityIntent = getSettingsActivityIntent(activity)
        try {
            // Launched through the fragment, so the result arrives at the fragment's
            // onActivityResult.
            fragment.startActivityForResult(settingsActivityIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Log.e("Could not start Settings app.", e)
        }
    }
}
