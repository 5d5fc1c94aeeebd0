/*
 * Reads device and OS identity from android.os.Build on each access, using API-level checks where
 * fields differ.
 */
package com.stripe.core.device

import android.annotation.SuppressLint
import android.os.Build
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BuildWrapper @Inject constructor() {
    val serial: String
        @SuppressLint("MissingPermission", "HardwareIds")
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Build.getSerial()
        } else {
            Build.SERIAL
        }

    val manufacturer: String
        get() = Build.MANUFACTURER

    val hardware: String
        get() = Build.HARDWARE

    val baseOs: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Build.VERSION.BASE_OS
        } else {
            ""
        }

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT

    val osType: String
        get() = Build.TYPE
}
