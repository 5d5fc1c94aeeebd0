/*
 * Models the device's Wi-Fi state: connected with network details, disconnected, or not yet known.
 */
package com.stripe.core.connectivity

sealed class WifiConnection {
    data class Connected(
        val ssid: WifiSSID,
        val frequency: Int,
        val signalLevel: Int,
        val numSignalLevels: Int,
        val wifiSecurity: WifiSecurity,
    ) : WifiConnection()

    object Disconnected : WifiConnection()
    object Unknown : WifiConnection()
}
