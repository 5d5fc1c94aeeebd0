/*
 * Declares the operations a GATT link exposes, and through the companion provides a factory
 * callable as GattConnection(...) that opens one. The factory gives each connection its own
 * handler thread and hands that handler to both the executor and the callback wrapper, so posted
 * callbacks run on the executor's thread.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock
import java.io.IOException

internal interface GattConnection {
    fun addUsage()

    fun releaseUsage()

    fun setOnShutdownCallback(f: (() -> Unit)?)

    fun shutdown()

    fun getServices(): List<BleService>

    fun setNotificationsEnabled(characteristic: BluetoothGattCharacteristic, enabled: Boolean)

    fun requestData(characteristic: BluetoothGattCharacteristic)

    fun writeData(characteristic: BluetoothGattCharacteristic, data: ByteArray, writeType: Int)

    fun disable()

    fun isValid(): Boolean

    companion object: (String, Context, BluetoothDevice, ConnectionLock, Boolean) -> GattConnection {
        override fun invoke(address: String, context: Context, device: BluetoothDevice, parent: ConnectionLock, enableWriteLogger: Boolean): GattConnection {
            val handlerThread = MonitoredThreads.handlerThread("$address-gatt-worker")
            // The thread has to be started before its looper is read for the Handler.
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            val result = GattConnectionImpl(device.address, GattExecutorImpl(handler), parent, ServicesFactoryImpl(), enableWriteLogger)
            // With autoConnect false the platform tries a direct connection. A null return becomes
            // an IOException.
            device.connectGatt(context, false, GattCallbackWrapper(handler, result)) ?: throw IOException("Can't open GATT connection")

            return result
        }
    }
}
