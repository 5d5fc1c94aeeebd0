/*
 * Creates the classic Bluetooth characteristic logger lazily, as a child of the shared bluetooth
 * logger.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetooth

internal val Log.Companion.BluetoothClassicCharacteristic: Log by lazy { Log.bluetooth["ClassicCharacteristic"] }
