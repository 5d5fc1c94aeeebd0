package com.stripe.core.connectivity;

import android.net.wifi.WifiManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class to aid in the interaction with WifiManager
 */
@Singleton
public final class WifiManagerHelper {

    @Inject
    public WifiManagerHelper() {
    }

    public final SignalStrength fromSignalLevel(int rssi) {
        // Converts a given RSSI to one of five levels (0..4), then buckets them into a SignalStrength.
        int level = WifiManager.calculateSignalLevel(rssi, 5);
        // Levels 3 and 4 both give High. Level 0, or any value outside 1 to 4, falls to the
        // default and gives Low.
        switch(level) {
            case 1:
                return SignalStrength.Low;
            case 2:
                return SignalStrength.Medium;
            case 3:
                return SignalStrength.High;
            case 4:
                return SignalStrength.High;
            default:
                return SignalStrength.Low;
        }
    }
}
