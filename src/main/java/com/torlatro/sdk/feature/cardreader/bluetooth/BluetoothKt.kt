@file:JvmName("BluetoothKt")

package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.util.Log

/**
 * Shared logger tagged "Bluetooth", built on first use.
 */
val Log.Companion.bluetooth: Log by lazy { Log.get("Bluetooth") }

/**
 * Shared logger of the Bluetooth scanners, tagged "BluetoothScanner".
 */
val Log.Companion.bluetoothScanner: Log by lazy { Log.get("BluetoothScanner") }
