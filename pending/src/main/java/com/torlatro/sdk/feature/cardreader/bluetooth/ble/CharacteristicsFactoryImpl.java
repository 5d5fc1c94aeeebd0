/*
 * Builds each kind of BleCharacteristic around a single GATT connection and buffer factory, so
 * every characteristic made by one instance shares them.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory;

@RequiresApi(18)
public final class CharacteristicsFactoryImpl implements CharacteristicsFactory {
    /**
     * The connection passed to every characteristic this factory creates.
     */
    @NonNull
    private final GattConnection gatt;
    /**
     * Buffer source passed to every created characteristic.
     */
    @NonNull
    private final BuffersFactory factory;

    public CharacteristicsFactoryImpl(@NonNull GattConnection gatt, @NonNull BuffersFactory factory) {
        this.gatt = gatt;
        this.factory = factory;
    }

    @NonNull
    @Override
    public BleCharacteristic createReadable(@NonNull BluetoothGattCharacteristic characteristic) {
        // The readable kind takes no MTU, because it is never written.
        return new ReadableBleCharacteristic(gatt, characteristic, factory);
    }

    @NonNull
    @Override
    public BleCharacteristic createReadableWriteable(@NonNull BluetoothGattCharacteristic characteristic, int mtu) {
        return new ReadableWritableBleCharacteristic(gatt, characteristic, factory, mtu);
    }

    @NonNull
    @Override
    public BleCharacteristic createStreamable(@NonNull BluetoothGattCharacteristic characteristic, boolean withResponse) {
        // The withResponse flag and the MTU values are passed unchanged to the characteristic
        // constructors.
        return new StreamableBleCharacteristic(gatt, characteristic, factory, withResponse);
    }

    @NonNull
    @Override
    public BleCharacteristic createStreamableWritable(@NonNull BluetoothGattCharacteristic characteristic, boolean withResponse, int mtu) {
        return new StreamableWritableBleCharacteristic(gatt, characteristic, factory, withResponse, mtu);
    }

    @NonNull
    @Override
    public BleCharacteristic createWritable(@NonNull BluetoothGattCharacteristic characteristic, int mtu) {
        return new WritableBleCharacteristic(gatt, characteristic, factory, mtu);
    }
}
