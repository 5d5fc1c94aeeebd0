/*
 * True only when every bit of flags is set in value.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

private fun isSet(value: Int, flags: Int) = (value and flags) == flags
