package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothClass;
import android.util.SparseArray;

import java.util.List;

/**
 * Information about a discovered Bluetooth device.
 */
public interface ScanResult {

    /**
     * Device Bluetooth address.
     */
    String getAddress();

    /**
     * Device name
     */
    String getName();

    /**
     * List of supported services.
     */
    List<String> getServices();

    BluetoothClass getBluetoothClass();

    /**
     * Strength of the device signal
     */
    short getRssi();

    /**
     * Optional device manufacturer specific data.
     */
    SparseArray<byte[]> getManufacturerData();
}
