/*
 * Runs the platform LE scanner for BleScanner and forwards its callbacks to the events loop as
 * found, lost or failed events.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothController
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetoothScanner
import com.torlatro.sdk.meta.Platform

private const val CALLBACK_TYPE_MATCH_LOST = 4

/**
 * Bluetooth hardware scanners with platform compatibility
 */
internal class BleScannerImpl(
    controller: BluetoothController,
    loop: EventsLoop,
    private val scanner: PlatformScannerWrapperV21 = PlatformScannerWrapperV21Impl(),
    platform: Platform,
    private val settings: ScanSettings = createScanSettings(platform.info)
) : BleScanner(controller, loop, platform.clock) {

    /**
     * The single filter, if any, becomes a platform scan filter; a false result makes BleScanner
     * fall back to a full stop.
     */
    override fun startScanner(filter: ScannerSettings?): Boolean {
        if (scanner.start(filter?.toScanFilter(), settings, callback)) {
            Log.bluetoothScanner.d("LE scanner started")
            return true
        }
        Log.bluetoothScanner.e("Error starting LE scanner")
        return false
    }

    override fun stopScanner() {
        scanner.stop(callback)
        Log.bluetoothScanner.d("LE scanner stopped")
    }

    /**
     * The same callback instance is passed to both start and stop, because the platform matches a
     * stop to the callback that started the scan.
     */
    private val callback = object : ScanCallback() {

        override fun onScanFailed(errorCode: Int) {
            // An already started scan is not reported; any other error becomes a failure entry
            // that makes readers throw IOException.
            if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                loop.post {
                    onBleScanFailed(Exception("LE scan failed with error code $errorCode"))
                }
            }
        }

        // Results are posted so that the event list is updated on the loop. Null results and other
        // callback types are ignored, and a lost result without a device is dropped.
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (result != null) {
                when (callbackType) {
                    ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanSettings.CALLBACK_TYPE_FIRST_MATCH -> {
                        loop.post {
                            onBleDeviceFound(result.toScanResult())
                        }
                    }
                    CALLBACK_TYPE_MATCH_LOST -> {
                        if (result.device != null) {
                            loop.post {
                                onBleDeviceLost(result.toScanResult())
                            }
                        }
                    }
                }
            }
        }
    }
}
