package com.stripe.core.device

/**
 * The maker of the device the SDK runs on, as DefaultHardwareManufacturerFactory reads it from
 * Build.MANUFACTURER.
 */
sealed interface HardwareManufacturer {
    object Bbpos : HardwareManufacturer
    object Verifone : HardwareManufacturer
    data class Other(val value: String) : HardwareManufacturer
}
