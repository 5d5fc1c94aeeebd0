/*
 * Sends the device's hardware serial number to analytics as a one-time event. A stored preference
 * flag makes later calls skip the work.
 */
package com.fenvevo.merchant.reader.identitylib.tracking

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle

import com.fenvevo.analyticskit.Analytics
import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager

import javax.inject.Inject

class RegisterSerialNumberTracking @Inject constructor(
    private val analyticsTracker: Analytics,
    private val identityPreferencesManager: IdentityPreferencesManager
) {

    @SuppressLint("MissingPermission")
    private fun getSerialNumber(): String = try {
        Build.getSerial()
    } catch (se: SecurityException) {
        Log.w("getSerial(): ${se.message})")
        ""
    }

    /**
     * Tracks the device serial number once; later calls do nothing.
     */
    fun trackRegisterSerialNumber() {
        if (identityPreferencesManager.getIsRegisterSerialNumberBeenTracked()) return

        val eventBundle = Bundle().apply {
            putString(PARAM_SERIAL_NUMBER, getSerialNumber())
        }
        eventBundle.toString()

        analyticsTracker.trackEvent(EVENT_REGISTER_SERIAL_NUMBER, eventBundle)
        // The flag is set only after trackEvent returns. If tracking throws, the flag stays false
        // and the next call tries again.
        identityPreferencesManager.setIsRegisterSerialNumberBeenTracked(true)
    }

    companion object {

        const val EVENT_REGISTER_SERIAL_NUMBER = "register_serial_number"
        const val PARAM_SERIAL_NUMBER = "serial_number"
    }
}
