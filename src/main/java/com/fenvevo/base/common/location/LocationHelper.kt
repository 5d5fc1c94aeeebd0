package com.fenvevo.base.common.location

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.fenvevo.base.common.R

object LocationHelper {
    /**
     * Tells the user that no location is known yet and offers the system's location settings,
     * where location services can be turned on.
     */
    @JvmStatic
    fun showLocationDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.sumup_location_services_title)
            .setMessage(R.string.sumup_location_services_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * As [showLocationDialog], for a payment that an app asked for: the user either gives up
     * (onCancel, which answers that app) or tries again (onRetry) once location services are on.
     * The dialog cannot be dismissed otherwise.
     */
    @JvmStatic
    fun showLocationDialogForAffiliate(activity: Activity, onCancel: Runnable, onRetry: Runnable) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.sumup_location_services_title)
            .setMessage(R.string.sumup_location_services_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onRetry.run() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel.run() }
            .show()
    }

    /** Whether Google's location services API (Play services location) is part of the app. */
    @JvmStatic
    fun hasGoogleLocationServicesAPI(): Boolean =
        try {
            Class.forName("com.google.android.gms.location.LocationServices")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
}
