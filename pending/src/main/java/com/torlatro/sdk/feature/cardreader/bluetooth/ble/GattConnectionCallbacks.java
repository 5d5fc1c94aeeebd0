/*
 * Receives the events of a GATT connection: connection state changes, service discovery,
 * characteristic reads, writes and changes, descriptor writes and MTU changes. The characteristic
 * events arrive with their service and UUID already separated out.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public interface GattConnectionCallbacks {
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onCharacteristicRead(int status, BluetoothGattService service, UUID characteristicUuid, byte[] value);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onCharacteristicWrite(int status, BluetoothGattService service, UUID characteristicUuid, byte[] value);

    void onMtuChanged(int mtu, int status);

    void onCharacteristicChanged(BluetoothGattService service, UUID characteristicUuid, byte[] value);
}
