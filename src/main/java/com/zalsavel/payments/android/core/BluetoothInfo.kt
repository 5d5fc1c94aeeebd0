/*
 * Reports whether Bluetooth is enabled and looks up a device by its address.
 */
package com.zalsavel.payments.android.core

import android.bluetooth.BluetoothDevice

interface BluetoothInfo {
    val isEnabled: Boolean

    fun device(address: String): BluetoothDevice?
}
