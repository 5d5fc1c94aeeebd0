/*
 * Starts and stops Bluetooth classic device discovery through the platform's default adapter.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothAdapter

internal class PlatformScannerWrapperImpl : PlatformScannerWrapper {
    /**
     * Returns false when the device has no Bluetooth adapter, and otherwise passes on the result
     * of startDiscovery.
     */
    override fun start() = BluetoothAdapter.getDefaultAdapter()?.startDiscovery() ?: false

    override fun stop() {
        BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
    }
}
