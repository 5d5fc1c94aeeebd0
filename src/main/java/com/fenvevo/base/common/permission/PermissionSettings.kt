package com.fenvevo.base.common.permission

import android.app.Activity

import androidx.fragment.app.Fragment

/**
 * Util class to open application continued settings
 */
interface PermissionSettings {
    /**
     * Open the system settings screen for the application.
     */
    fun startSettingsActivity(activity: Activity)

    /**
     * Open the system settings screen with onActivityResult.
     * This method is recommend when carrying about the result, from open settings, i.e location.
     */
    fun startSettingsActivity(activity: Activity, requestCode: Int)

    /**
     * Open the system settings screen for the application.
     */
    fun startSettingsActivity(fragment: Fragment)

    /**
     * Open the system settings screen with onActivityResult.
     * This method is recommend when carrying about the result, from open settings, i.e location.
     */
    fun startSettingsActivity(fragment: Fragment, requestCode: Int)
}
