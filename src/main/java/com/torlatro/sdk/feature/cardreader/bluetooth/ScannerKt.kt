/*
 * Defines a lazily created scanner logger nested under the bluetooth log.
 */
@file:JvmName("ScannerKt")

package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.util.Log

val Log.Companion.BluetoothScanner: Log by lazy { Log.bluetooth["Scanner"] }
