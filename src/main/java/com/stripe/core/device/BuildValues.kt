/*
 * Holds a snapshot of device build properties: brand, model, OS type, SDK level, serial and an
 * emulator flag. The manufacturer is kept as a small set of known singletons, with a fallback that
 * keeps any other name. isAtLeast compares the stored SDK level against a caller's minimum.
 */
package com.stripe.core.device

import androidx.annotation.ChecksSdkIntAtLeast
import com.stripe.core.serialnumber.DeviceSerialNumber

data class BuildValues(
    val brand: String,
    val device: String,
    val fingerprint: String,
    val hardware: String,
    val manufacturer: HardwareManufacturer,
    val model: String,
    val product: String,
    val baseOs: String,
    val osType: OsType,
    val sdkInt: Int,
    val serial: DeviceSerialNumber,
    val isEmulator: Boolean
) {

    /**
     * True when the stored level equals or exceeds the argument; with sdkInt 30, isAtLeast(30) is
     * true and isAtLeast(31) is false.
     */
    @ChecksSdkIntAtLeast
    fun isAtLeast(sdkInt: Int): Boolean =
        this.sdkInt >= sdkInt

    interface HardwareManufacturer {
        object Bbpos : HardwareManufacturer
        object Sunmi : HardwareManufacturer
        data class Other(val value: String) : HardwareManufacturer

        companion object {
            /**
             * Matching ignores case, so "bbpos" maps to Bbpos; any other string, including an
             * empty one, becomes Other holding the original text unchanged.
             */
            internal fun fromValue(value: String): HardwareManufacturer =
                when (value.uppercase()) {
                    "BBPOS" -> Bbpos
                    "SUNMI" -> Sunmi
                    else -> Other(value)
                }
        }
    }
}
