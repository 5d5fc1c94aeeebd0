/*
 * Reads Bluetooth state from the default adapter on every call. With no adapter it reports
 * disabled and returns no device.
 */
package com.zalsavel.payments.android.core

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

class BluetoothInfoImpl : BluetoothInfo {
    override val isEnabled: Boolean
        get() = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    override fun device(address: String): BluetoothDevice? {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return if (adapter != null) {
            // getRemoteDevice throws IllegalArgumentException for a malformed address.
            adapter.getRemoteDevice(address)
        } else {
            null
        }
    }
}
