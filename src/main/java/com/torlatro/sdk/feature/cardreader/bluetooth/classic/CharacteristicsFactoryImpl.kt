/*
 * Builds each ClassicCharacteristic as a ClassicCharacteristicImpl bound to one BluetoothDevice
 * and one ConnectionLock, so all characteristics from one factory share that lock.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothDevice

import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock

import java.util.UUID

internal class CharacteristicsFactoryImpl(
    private val device: BluetoothDevice,
    private val connectionLock: ConnectionLock
) : CharacteristicsFactory {
    override fun create(uuid: UUID): ClassicCharacteristic
    {
        // A new instance is made on each call; asking twice for the same UUID gives two separate
        // objects.
        return ClassicCharacteristicImpl(device, uuid, connectionLock)
    }
}
