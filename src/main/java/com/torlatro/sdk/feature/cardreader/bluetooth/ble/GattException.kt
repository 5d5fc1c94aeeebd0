/*
 * An IOException for a failed GATT operation that keeps its status code.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import java.io.IOException

internal class GattException(private val errorCode: Int, message: String) : IOException(message)
