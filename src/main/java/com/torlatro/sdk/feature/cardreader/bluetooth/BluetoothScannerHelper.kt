/*
 * Receives found devices and the end of a scan, and creates BluetoothScanner instances configured
 * by ScannerSettings.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothDevice

internal interface BluetoothScannerHelper {
    fun onDeviceFound(device: BluetoothDevice, rssi: Short)
    fun onScanStopped()

    fun newScanner(settings: ScannerSettings): BluetoothScanner
}
