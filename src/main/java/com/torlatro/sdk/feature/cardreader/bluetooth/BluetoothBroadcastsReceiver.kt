/*
 * Contract for registering a Bluetooth broadcast listener with callbacks. Calling
 * BluetoothBroadcastsReceiver() returns a new BluetoothBroadcastsReceiverImpl.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.content.Context

internal interface BluetoothBroadcastsReceiver {
    fun register(context: Context, callbacks: BluetoothBroadcastsCallbacks)
    fun unregister(context: Context)

    companion object {
        operator fun invoke(): BluetoothBroadcastsReceiver = BluetoothBroadcastsReceiverImpl()
    }
}
