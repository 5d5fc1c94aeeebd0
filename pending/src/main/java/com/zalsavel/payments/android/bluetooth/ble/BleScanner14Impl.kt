/*
 * Runs BLE scanning through the older LeScanCallback interface and hands each found device to the
 * shared BleScannerImpl logic. One callback object is created per scanner and passed to the
 * wrapper on start and again on stop. Every scan hit is posted onto the events loop before
 * onBleDeviceFound runs.
 */
package com.zalsavel.payments.android.bluetooth.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.android.commons.util.PlatformClock
import com.zalsavel.payments.android.bluetooth.BluetoothController
import com.zalsavel.payments.android.bluetooth.ScannerSettings
import com.zalsavel.payments.android.bluetooth.bluetoothScanner

internal class BleScanner14Impl constructor(
        bluetooth: BluetoothController,
        eventsLoop: EventsLoop,
        private val scanner: PlatformScannerWrapperV14 = PlatformScannerWrapperV14Impl(),
        val advertiseDataFactory: AdvertDataFactory = AdvertDataFactoryImpl(),
        clock: PlatformClock = Platform.clock) : BleScannerImpl(bluetooth, eventsLoop, clock) {

    private val callback = object : BluetoothAdapter.LeScanCallback {
        override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
            // Hits with a null device are dropped. The RSSI is narrowed to Short, and the raw scan
            // record bytes, which may be null, are parsed through advertiseDataFactory.
            device?.let {
                eventsLoop.post {
                    onBleDeviceFound(ScanResultImpl(device, rssi.toShort(), advertiseDataFactory.create(scanRecord)))
                }
            }
        }
    }

    /**
     * The filter is ignored on this path. Success or failure comes straight from the wrapper's
     * start call and is only logged here.
     */
    override fun startScanner(filter: ScannerSettings?): Boolean {
        return if (scanner.start(callback)) {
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
