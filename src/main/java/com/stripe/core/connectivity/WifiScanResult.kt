/*
 * Pairs a platform ScanResult with its parsed SSID, security and signal strength, parcelable for
 * passing between components.
 */
package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class WifiScanResult(
    val ssid: WifiSSID,
    val security: WifiSecurity,
    val signalStrength: SignalStrength,
    val originalScanResult: ScanResult
) : Parcelable
