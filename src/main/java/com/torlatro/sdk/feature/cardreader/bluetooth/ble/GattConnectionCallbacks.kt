/*
 * Declares the GATT events a connection handler receives: connection state, service discovery,
 * characteristic reads, writes and changes, descriptor writes and MTU changes.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID

internal interface GattConnectionCallbacks {
    fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int)
    fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int)
    /**
     * Characteristic events carry the service, UUID and value instead of a characteristic object,
     * and every reference parameter is nullable.
     */
    fun onCharacteristicRead(status: Int, service: BluetoothGattService?, uuid: UUID?, value: ByteArray?)
    fun onCharacteristicWrite(status: Int, service: BluetoothGattService?, uuid: UUID?, value: ByteArray?)
    fun onCharacteristicChanged(service: BluetoothGattService?, uuid: UUID?, value: ByteArray?)
    fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int)
    fun onMtuChanged(mtu: Int, status: Int)
}
