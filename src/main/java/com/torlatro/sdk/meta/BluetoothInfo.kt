/*
 * Reports whether Bluetooth is on and looks up remote devices by address, both through the
 * system's default adapter; on a device with no adapter, the check gives false.
 */
package com.torlatro.sdk.meta

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

public interface BluetoothInfo {
    /**
     * The adapter throws IllegalArgumentException on an address that is not a valid hardware
     * address.
     */
    public fun device(address: String): BluetoothDevice?
    public fun isEnabled(): Boolean
}

internal class BluetoothInfoImpl : BluetoothInfo {
    // The default adapter is null on devices without Bluetooth.
    @Suppress("DEPRECATION", "MissingPermission")
    override fun device(address: String): BluetoothDevice? = BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address)

    @Suppress("DEPRECATION", "MissingPermission")
    override fun isEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
}
