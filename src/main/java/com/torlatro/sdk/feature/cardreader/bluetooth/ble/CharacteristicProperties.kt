package com.torlatro.sdk.feature.cardreader.bluetooth.ble

/**
 * True when every bit of the given property flags (BluetoothGattCharacteristic.PROPERTY_*) is set.
 */
internal fun Int.isSet(flags: Int): Boolean = (this and flags) == flags
