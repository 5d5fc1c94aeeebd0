/*
 * Adapts platform GATT callbacks into calls on a GattConnectionCallbacks, moving almost all of
 * them onto the thread behind the given Handler. Each override logs the event, copies out what the
 * receiver needs and posts a runnable, so the receiver sees those events one at a time in the
 * order they were posted. Both the older value-less overloads and the newer ones that pass the
 * bytes directly feed the same receiver methods.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import com.torlatro.sdk.commons.util.Log

internal class GattCallbackWrapper(private val handler: Handler, private val callback: GattConnectionCallbacks) : BluetoothGattCallback() {
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        Log.bluetoothGattWrapper.d("Characteristic changed: ${characteristic?.uuid} device: ${gatt?.device?.address}")
        // Read here, before posting, so the runnable carries the bytes present when the callback
        // fired rather than whatever the characteristic holds when the handler gets to it. The
        // read and write callbacks do the same.
        val value = characteristic?.value
        handler.post {
            // The nullable service, UUID and value are forwarded unchanged, so the receiver has to
            // handle nulls.
            callback.onCharacteristicChanged(characteristic?.service, characteristic?.uuid, value)
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        Log.bluetoothGattWrapper.d("Characteristic read: ${characteristic?.uuid} device: ${gatt?.device?.address}")
        val value = characteristic?.value
        handler.post {
            callback.onCharacteristicRead(status, characteristic?.service, characteristic?.uuid, value)
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        val value = characteristic?.value
        handler.post {
            callback.onCharacteristicWrite(status, characteristic?.service, characteristic?.uuid, value)
        }
    }

    override fun onConnectionStateChange(
        gatt: BluetoothGatt?,
        status: Int,
        newState: Int
    ) {
        Log.bluetoothGattWrapper.d("New connection state for [${gatt?.device?.address}] state: $newState, status $status")
        handler.post {
            callback.onConnectionStateChange(gatt, status, newState)
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        Log.bluetoothGattWrapper.d("Descriptor updated: ${descriptor?.uuid} device: ${gatt?.device?.address}")
        handler.post {
            callback.onDescriptorWrite(gatt, descriptor, status)
        }
    }

    override fun onMtuChanged(
        gatt: BluetoothGatt?,
        mtu: Int,
        status: Int
    ) {
        Log.bluetoothGattWrapper.d("Mtu changed: $mtu status: $status device: ${gatt?.device?.address}")
        // This call is not posted. It runs on the calling thread, so it can reach the receiver
        // before or during events still queued on the handler.
        callback.onMtuChanged(mtu, status)
    }

    override fun onServicesDiscovered(
        gatt: BluetoothGatt?,
        status: Int
    ) {
        Log.bluetoothGattWrapper.d("Services discovered: $status device: ${gatt?.device?.address}")
        handler.post {
            callback.onServicesDiscovered(gatt, status)
        }
    }

    /**
     * Here the platform passes the value as its own parameter, so nothing needs to be copied from
     * the characteristic.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        Log.bluetoothGattWrapper.d("Characteristic changed v2: ${characteristic.uuid} device: ${gatt.device?.address}")
        handler.post {
            callback.onCharacteristicChanged(characteristic.service, characteristic.uuid, value)
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        Log.bluetoothGattWrapper.d("Characteristic read v2: ${characteristic.uuid} device: ${gatt.device?.address}")
        handler.post {
            callback.onCharacteristicRead(status, characteristic.service, characteristic.uuid, value)
        }
    }
}
