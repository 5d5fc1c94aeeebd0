/*
 * Builds every BleCharacteristic variant by pairing the given characteristic with the
 * GattConnection and BuffersFactory passed at construction, so all characteristics from one
 * factory share that connection and buffer source.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory

internal class CharacteristicsFactoryImpl(
    private val gatt: GattConnection,
    private val factory: BuffersFactory
) : CharacteristicsFactory {

    override fun createReadable(c: BluetoothGattCharacteristic): BleCharacteristic
            = ReadableBleCharacteristic(gatt, c, factory)

    /**
     * Overrides declare no mtu default, so Kotlin applies the interface default of 20 when callers
     * leave mtu out.
     */
    override fun createReadableWriteable(c: BluetoothGattCharacteristic, mtu: Int): BleCharacteristic =
        ReadableWritableBleCharacteristic(gatt, c, factory, mtu)

    /**
     * repeatLastValue is passed unchanged to StreamableBleCharacteristic.
     */
    override fun createStreamable(c: BluetoothGattCharacteristic, repeatLastValue: Boolean): BleCharacteristic =
        StreamableBleCharacteristic(gatt, c, factory, repeatLastValue)

    override fun createStreamableWritable(
        c: BluetoothGattCharacteristic,
        repeatLastValue: Boolean,
        mtu: Int
    ): BleCharacteristic =
        StreamableWritableBleCharacteristic(gatt, c, factory, repeatLastValue, mtu)

    override fun createWritable(c: BluetoothGattCharacteristic, mtu: Int): BleCharacteristic =
        WritableBleCharacteristic(gatt, c, factory, mtu)

}
