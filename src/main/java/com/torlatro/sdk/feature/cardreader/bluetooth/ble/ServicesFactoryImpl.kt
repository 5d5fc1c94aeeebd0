/*
 * Wraps each platform GATT service in a BleServiceImpl that uses the given characteristics
 * factory.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattService

internal class ServicesFactoryImpl : ServicesFactory {
    override fun create(service: BluetoothGattService, factory: CharacteristicsFactory): BleService =
        BleServiceImpl(service, factory)
}
