/*
 * Declares one constructor method for each way a GATT characteristic can be used: read, written,
 * streamed, or a mix. The writable kinds take an MTU, and the streamed kinds take a flag for
 * whether the stream uses responses.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

public interface CharacteristicsFactory {
    @NonNull
    BleCharacteristic createReadable(@NonNull BluetoothGattCharacteristic characteristic);

    @NonNull
    BleCharacteristic createReadableWriteable(@NonNull BluetoothGattCharacteristic characteristic, int mtu);

    @NonNull
    BleCharacteristic createStreamable(@NonNull BluetoothGattCharacteristic characteristic, boolean withResponse);

    @NonNull
    BleCharacteristic createStreamableWritable(@NonNull BluetoothGattCharacteristic characteristic, boolean withResponse, int mtu);

    @NonNull
    BleCharacteristic createWritable(@NonNull BluetoothGattCharacteristic characteristic, int mtu);
}
