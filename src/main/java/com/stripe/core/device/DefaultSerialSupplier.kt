/*
 * Returns the device serial as a DeviceSerialNumber: a fixed string on emulators, otherwise the
 * platform serial.
 */
package com.stripe.core.device

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.stripe.core.serialnumber.DeviceSerialNumber

internal class DefaultSerialSupplier : SerialSupplier {

    @SuppressLint("MissingPermission", "HardwareIds")
    @VisibleForTesting
    internal fun getSerial(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Build.getSerial()
        } else {
            @Suppress("DEPRECATION")
            Build.SERIAL
        } ?: ""

    override fun get(isEmulator: Boolean): DeviceSerialNumber {
        // Any exception while reading, such as a denied permission, yields "unknown".
        val serial = runCatching {
            if (isEmulator) {
                "emulator-5554".replace('.', '-')
            } else {
                getSerial()
            }
        }.getOrElse { "unknown" }
        return DeviceSerialNumber(serial)
    }
}
