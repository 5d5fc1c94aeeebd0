/*
 * Events the broadcast receiver passes on: found devices with an optional name and RSSI,
 * per-address service, link and bond changes, adapter transitions and the end of a scan.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothDevice

internal interface BluetoothBroadcastsCallbacks {
    fun onDeviceFound(device: BluetoothDevice, name: String?, rssi: Short?)
    fun onServicesDiscovered(address: String)
    fun onLinkStateChanged(address: String, state: Int)
    fun onBondStateChanged(address: String, state: Int)

    fun onBluetoothTurningOn()
    fun onBluetoothTurningOff()
    fun onScanFinished()
}
