package com.fenvevo.merchant.reader.util;

/**
 * Bluetooth helpers of the reader screens.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    /**
     * Whether this phone needs a new PIN+ scan before every connection attempt. No code names such
     * phones, so none is known here: false, and the retry count alone decides on a rescan.
     */
    public static boolean isBTRescanRequiredForDevice() {
        return false;
    }
}
