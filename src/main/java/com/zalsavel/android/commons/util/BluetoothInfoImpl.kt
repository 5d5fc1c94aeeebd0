/*
 * Reports Bluetooth state through the default adapter, answering null or false when the device has
 * no adapter.
 */
package com.zalsavel.android.commons.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

class BluetoothInfoImpl : BluetoothInfo {

    override fun device(address: String): BluetoothDevice? {
        return BluetoothAdapter
            .getDefaultAdapter()
            ?.getRemoteDevice(address)
    }

    override fun isEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }
}
