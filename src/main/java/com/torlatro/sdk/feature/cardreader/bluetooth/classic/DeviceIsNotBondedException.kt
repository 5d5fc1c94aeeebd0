/*
 * Signals an unbonded device as an IOException, so handlers that catch IOException also receive
 * it.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import java.io.IOException

internal class DeviceIsNotBondedException : IOException("Bluetooth device is not bonded. Only low energy devices can work without bonding")
