/*
 * Converts an RSSI reading into a SignalStrength bucket using the platform's level calculation.
 */
package com.stripe.core.connectivity

import android.net.wifi.WifiManager
import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal val signalStrengthConvertor: (Int) -> SignalStrength = fun (rssi: Int) =
    when (WifiManager.calculateSignalLevel(rssi, SignalStrength.values().size)) {
        // Levels run from zero up to one less than the SignalStrength count; unmatched levels fall
        // back to Low.
        0 -> SignalStrength.Low
        1 -> SignalStrength.Medium
        2 -> SignalStrength.High
        else -> SignalStrength.Low
    }
