/*
 * Turns Android profile connection-state codes into log labels, defines the descriptor UUID used
 * for notifications, and provides lazily created loggers for the GATT code.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothProfile
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetooth
import java.util.UUID

/**
 * The four known states map to labels that end in a space, so text can follow directly in a log
 * line; any other code maps to STATE_UNKNOWN.
 */
internal fun Int.toConnectionStatus() = when (this) {
    BluetoothProfile.STATE_CONNECTED -> "STATE_CONNECTED "
    BluetoothProfile.STATE_CONNECTING -> "STATE_CONNECTING "
    BluetoothProfile.STATE_DISCONNECTED -> "STATE_DISCONNECTED "
    BluetoothProfile.STATE_DISCONNECTING -> "STATE_DISCONNECTING "
    else -> "STATE_UNKNOWN"
}

internal val NOTIFICATIONS_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/**
 * The logger is created only on first access and then reused.
 */
private val log by lazy { Log.bluetooth["Gatt"] }
internal val Log.Companion.bluetoothGatt get() = log

private val wrapperLog by lazy { Log.bluetooth["GattWrapper"] }
internal val Log.Companion.bluetoothGattWrapper get() = wrapperLog
