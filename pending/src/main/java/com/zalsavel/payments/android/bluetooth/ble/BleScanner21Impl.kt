/*
 * Runs BLE scanning through the ScanCallback interface, using settings that by default are built
 * from the platform version. Platform callbacks become found, lost and failure events for
 * BleScannerImpl. Each event is posted onto the events loop, not handled on the callback's thread.
 * The same callback object is passed to the wrapper both to start and to stop a scan.
 */
package com.zalsavel.payments.android.bluetooth.ble

import android.annotation.TargetApi
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.android.commons.util.PlatformClock
import com.zalsavel.android.commons.util.PlatformVersion
import com.zalsavel.payments.android.bluetooth.BluetoothController
import com.zalsavel.payments.android.bluetooth.ScannerSettings
import com.zalsavel.payments.android.bluetooth.bluetoothScanner

import java.io.IOException

@TargetApi(21)
internal class BleScanner21Impl constructor(
        bluetooth: BluetoothController,
        eventsLoop: EventsLoop,
        private val scanner: PlatformScannerWrapperV21 = PlatformScannerWrapperV21Impl(),
        version: PlatformVersion = Platform.version,
        private val settings: ScanSettings = createScanSettings(version),
        clock: PlatformClock = Platform.clock) : BleScannerImpl(bluetooth, eventsLoop, clock) {

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            // A null result is ignored. First-match and all-matches both count as found.
            // Match-lost is reported only when the result carries a device. Any other callback
            // type does nothing.
            result?.also {
                when (callbackType) {
                    ScanSettings.CALLBACK_TYPE_FIRST_MATCH, ScanSettings.CALLBACK_TYPE_ALL_MATCHES -> {
                        eventsLoop.post {
                            onBleDeviceFound(ScanResultImpl(result))
                        }
                    }
                    ScanSettings.CALLBACK_TYPE_MATCH_LOST -> result.device?.let {
                        eventsLoop.post {
                            onBleDeviceLost(ScanResultImpl(result))
                        }
                    }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // An already-started error is swallowed, so no failure event is posted for it. Any
            // other code is wrapped in an IOException; for example, errorCode 2 gives the message
            // "Scan failed with code: 2".
            if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                eventsLoop.post {
                    onBleScanFailed(IOException("Scan failed with code: $errorCode"))
                }
            }
        }
    }

    override fun startScanner(filter: ScannerSettings?): Boolean {
        // A null filter passes null to the wrapper; otherwise the filter is converted with
        // toScanFilter. The method returns whatever the wrapper's start returns.
        return if (scanner.start(filter?.let { toScanFilter(it) }, settings, callback)) {
            Log.bluetoothScanner.d("LE scanner started")
            true
        } else {
            Log.bluetoothScanner.e("Error starting LE scanner")
            false
        }
    }

    override fun stopScanner() {
        scanner.stop(callback)
        Log.bluetoothScanner.d("LE scanner stopped")
    }
}
