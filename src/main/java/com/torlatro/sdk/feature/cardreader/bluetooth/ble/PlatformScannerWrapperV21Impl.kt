/*
 * Starts and stops BLE scans through the default adapter's LE scanner. Start returns false when
 * there is no adapter, the adapter is disabled or there is no scanner.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetooth

internal class PlatformScannerWrapperV21Impl : PlatformScannerWrapperV21 {

    override fun start(
        filter: ScanFilter?,
        settings: ScanSettings,
        callback: ScanCallback
    ): Boolean {
        val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        if (!adapter.isEnabled) return false

        // The filter is passed only when the adapter supports offloaded filtering; otherwise the
        // scan runs unfiltered. A null filter on an offloading adapter logs a warning and also
        // scans unfiltered.
        val filters = if (adapter.isOffloadedFilteringSupported) {
            if (filter != null)
                listOf(filter)
            else {
                Log.bluetooth.w("LE scanner started without filters. It may slowdown scanning")
                null
            }
        } else null

        val platformScanner = adapter.bluetoothLeScanner ?: return false

        platformScanner.startScan(filters, settings, callback)
        return true
    }

    override fun stop(callback: ScanCallback) {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (adapter.isEnabled)
            adapter.bluetoothLeScanner?.stopScan(callback)
    }
}
