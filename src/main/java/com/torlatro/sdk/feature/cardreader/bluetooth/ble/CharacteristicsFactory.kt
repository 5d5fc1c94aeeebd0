/*
 * Declares how each BleCharacteristic variant is built from a BluetoothGattCharacteristic:
 * readable, writable, streamable, or combinations.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic

internal interface CharacteristicsFactory {
    fun createReadable(c: BluetoothGattCharacteristic): BleCharacteristic
    /**
     * Writable variants use an mtu of 20 when the caller omits it.
     */
    fun createReadableWriteable(c: BluetoothGattCharacteristic, mtu: Int = 20): BleCharacteristic
    fun createStreamable(c: BluetoothGattCharacteristic, repeatLastValue: Boolean): BleCharacteristic
    fun createStreamableWritable(
        c: BluetoothGattCharacteristic,
        repeatLastValue: Boolean,
        mtu: Int = 20
    ): BleCharacteristic

    fun createWritable(c: BluetoothGattCharacteristic, mtu: Int = 20): BleCharacteristic
}
