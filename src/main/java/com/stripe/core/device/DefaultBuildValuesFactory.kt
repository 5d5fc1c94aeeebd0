/*
 * Builds a BuildValues snapshot from Android build properties, with the serial taken from the
 * injected supplier. Brand, device, fingerprint, manufacturer, model and product are read once
 * when the factory is constructed and reused by every create() call. Base OS, hardware, build type
 * and SDK level are read again on each call. Every string read goes through getBuildValue, so a
 * failed read becomes an empty string.
 */
package com.stripe.core.device

import android.os.Build

internal class DefaultBuildValuesFactory(
    private val serialSupplier: SerialSupplier
) : BuildValuesFactory {

    private val brand = getBuildValue { Build.BRAND }
    private val device = getBuildValue { Build.DEVICE }
    private val fingerprint = getBuildValue { Build.FINGERPRINT }
    private val manufacturer = getBuildValue { Build.MANUFACTURER }
    private val model = getBuildValue { Build.MODEL }
    private val product = getBuildValue { Build.PRODUCT }

    override fun create(): BuildValues {
        // BASE_OS exists only from API 23 (M), so older levels report an empty base OS.
        val base = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getBuildValue { Build.VERSION.BASE_OS }
        } else {
            ""
        }
        val isEmulator = isEmulator()
        val hardware = getBuildValue { Build.HARDWARE }
        val hardwareManufacturer = BuildValues.HardwareManufacturer.fromValue(manufacturer)
        val osType = getOsType()
        val sdkInt = Build.VERSION.SDK_INT
        // Comes after isEmulator because the supplier takes that flag as its argument.
        val serial = serialSupplier.get(isEmulator)

        return BuildValues(
            brand = brand,
            device = device,
            fingerprint = fingerprint,
            hardware = hardware,
            manufacturer = hardwareManufacturer,
            model = model,
            product = product,
            baseOs = base,
            osType = osType,
            sdkInt = sdkInt,
            serial = serial,
            isEmulator = isEmulator
        )
    }

    /**
     * Heuristic over the cached strings: true when brand and device both start with "generic", or
     * when any one other test matches. For example, a model of "Android SDK built for x86" passes
     * the case-insensitive "sdk" test; the other tests are case-sensitive.
     */
    private fun isEmulator() = (
        brand.startsWith("generic") &&
            device.startsWith("generic")
        ) ||
        fingerprint.startsWith("generic") ||
        fingerprint.startsWith("unknown") ||
        model.contains("sdk", ignoreCase = true) ||
        model.contains("Emulator") ||
        manufacturer.contains("Genymotion") ||
        product.contains("sdk") ||
        product.contains("emulator")

    private fun getOsType(): OsType {
        val value = getBuildValue { Build.TYPE }
        // An unreadable type arrives here as "" and becomes Other("").
        return when (value) {
            OsType.User.value -> OsType.User
            OsType.UserDebug.value -> OsType.UserDebug
            OsType.Eng.value -> OsType.Eng
            else -> OsType.Other(value)
        }
    }

    // Any failure or null value while reading a build field yields an empty string.
    private fun getBuildValue(function: () -> String) =
        runCatching { function.invoke() }.getOrNull() ?: ""
}
