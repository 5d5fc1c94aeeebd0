/*
 * Maps the device's reported manufacturer to a HardwareManufacturer, matching BBPOS and VERIFONE
 * without regard to case. A null or throwing lookup becomes an empty string and yields Other("").
 */
package com.stripe.core.device

import android.os.Build

internal class DefaultHardwareManufacturerFactory(
    private val getBuildManufacturer: () -> String? = { Build.MANUFACTURER }
) : HardwareManufacturerFactory {

    override fun create(): HardwareManufacturer {
        val manufacturer = runCatching {
            getBuildManufacturer()
        }.getOrNull().orEmpty()

        return when (manufacturer.uppercase()) {
            "BBPOS" -> HardwareManufacturer.Bbpos
            "VERIFONE" -> HardwareManufacturer.Verifone
            else -> HardwareManufacturer.Other(manufacturer)
        }
    }
}
