/*
 * Abstracts building a BleService from a platform GATT service and a characteristics factory.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattService

internal interface ServicesFactory {
    fun create(service: BluetoothGattService, factory: CharacteristicsFactory): BleService
}
