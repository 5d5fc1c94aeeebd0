/*
 * Declares the Wi-Fi operations that connection code depends on: reading saved configurations and
 * scan results, scanning, connecting, forgetting and updating networks, and following a connection
 * attempt. Scan results, the authentication result and the processing flag are StateFlows, so a
 * new collector at once gets the current value, while saved configurations come as a plain Flow.
 */
package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface WifiConnectionRepository {
    fun getSavedWifiConfigsFlow(): Flow<List<WifiConfiguration>>
    fun getWifiScanResultsFlow(): StateFlow<List<WifiScanResult>>
    fun getWifiConfiguration(ssid: WifiSSID): WifiConfiguration?
    fun getWifiAuthenticationResult(): StateFlow<WifiAuthenticationResult>
    fun isWifiConnectionProcessing(): StateFlow<Boolean>
    suspend fun scanForWifiNetworks()
    suspend fun refreshWifiScanResults()
    suspend fun connectToWifiNetwork(
        wifiConfiguration: WifiConfiguration
    )
    /**
     * Connects from a scan result plus password, as opposed to an existing saved configuration.
     */
    suspend fun connectToWifiNetwork(
        scanResult: WifiScanResult,
        password: String
    )
    suspend fun connectToWifiNetworkWithWPASecurity(
        ssid: String,
        password: String,
        isSsidHidden: Boolean
    )
    suspend fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration)
    fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration)
    fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult>
}
