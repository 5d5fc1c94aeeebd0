/*
 * Provides a child logger of Log.bluetooth, tagged ClassicCharacteristic, as an extension property
 * on Log's companion.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetooth

/**
 * lazy delays the lookup until first access and then returns that same logger on every later read.
 */
private val bluetoothClassicCharacteristicDelegate = lazy { Log.bluetooth["ClassicCharacteristic"] }

internal val Log.Companion.bluetoothClassicCharacteristic
    get() = bluetoothClassicCharacteristicDelegate.value
