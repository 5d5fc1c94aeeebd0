package com.stripe.stripeterminal.external.models

import kotlin.jvm.JvmOverloads

/**
 * Configuration for discovering readers to connect to.
 *
 * @property timeout The timeout to use for discovering readers.
 * @property discoveryMethod The [DiscoveryMethod] to use for discovering readers.
 * @property isSimulated `true` to discover simulated readers, `false` to discover physical
 *   readers.
 * @property location An optional location ID, `null` by default.
 */
sealed class DiscoveryConfiguration(
    val timeout: Int = 0,
    val discoveryMethod: DiscoveryMethod = DiscoveryMethod.BLUETOOTH_SCAN,
    val isSimulated: Boolean = false,
    val location: String? = null
) {
    /** Bluetooth scan for mobile readers. */
    class BluetoothDiscoveryConfiguration @JvmOverloads constructor(
        timeout: Int = 0,
        isSimulated: Boolean = false
    ) : DiscoveryConfiguration(timeout, DiscoveryMethod.BLUETOOTH_SCAN, isSimulated)

    /** Smart readers registered to the account, optionally only those of one location. */
    class InternetDiscoveryConfiguration @JvmOverloads constructor(
        timeout: Int = 0,
        location: String? = null,
        isSimulated: Boolean = false
    ) : DiscoveryConfiguration(timeout, DiscoveryMethod.INTERNET, isSimulated, location)

    /** This device's own NFC reader (tap to pay). */
    class TapToPayDiscoveryConfiguration @JvmOverloads constructor(
        isSimulated: Boolean = false
    ) : DiscoveryConfiguration(0, DiscoveryMethod.LOCAL_MOBILE, isSimulated)

    /** The reader that this app runs on (apps on devices). */
    class AppsOnDevicesDiscoveryConfiguration : DiscoveryConfiguration(0, DiscoveryMethod.HANDOFF, false)

    /** Mobile readers attached over USB. */
    class UsbDiscoveryConfiguration @JvmOverloads constructor(
        timeout: Int = 0,
        isSimulated: Boolean = false
    ) : DiscoveryConfiguration(timeout, DiscoveryMethod.USB, isSimulated)
}
