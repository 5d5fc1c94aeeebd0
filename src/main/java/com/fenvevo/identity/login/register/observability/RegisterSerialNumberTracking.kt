package com.fenvevo.identity.login.register.observability

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.android.logging.Log
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracking of the device serial number during registration.
 */
@Singleton
internal class RegisterSerialNumberTracking @Inject constructor(
    private val analyticsTracker: Analytics,
    private val identityPreferencesManager: IdentityPreferencesManager,
) {
    /**
     * Serial number of the device.
     * Returns an empty string if the serial number cannot be retrieved due to missing permission.
     */
    @SuppressLint("MissingPermission")
    private fun getSerialNumber(): String = try {
        // Build.getSerial() throws SecurityException when the app lacks the required permission.
        // That case is caught below and yields an empty string.
        Build.getSerial()
    } catch (e: SecurityException) {
        Log.w("getSerial(): ${e.message})")
        ""
    }

    /**
     * Track the serial number of the device only once
     */
    fun trackRegisterSerialNumber() {
        // Once the flag is set, the event is never sent again, even if the value sent earlier was
        // empty.
        if (identityPreferencesManager.isRegisterSerialNumberBeenTracked()) {
            return
        }
        Bundle().apply {
            // The value may be empty when the permission is missing. The event is still sent in
            // that case.
            putString(PARAM_SERIAL_NUMBER, getSerialNumber())
        }.also {
            Log.v("trackRegisterSerialNumber() - $EVENT_REGISTER_SERIAL_NUMBER - $it")
            analyticsTracker.trackEvent(
                EVENT_REGISTER_SERIAL_NUMBER,
                it
            )
        }
        // The flag is set only after trackEvent returns. If trackEvent throws, the next call tries
        // again.
        identityPreferencesManager.setRegisterSerialNumberBeenTracked(true)
    }

    companion object {
        const val EVENT_REGISTER_SERIAL_NUMBER = "register_serial_number"
        const val PARAM_SERIAL_NUMBER = "serial_number"
    }
}
