/*
 * Creates scanners from settings and receives device-found and scan-stopped notifications, with
 * the signal strength passed as a short.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothScannerHelper {
    public BluetoothScanner newScanner(ScannerSettings settings);

    public void onDeviceFound(BluetoothDevice device, short rssi);

    public void onScanStopped();
}
