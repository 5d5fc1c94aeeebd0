/*
 * Maps a reader to a connection type from the device handle it holds.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.proto.api.rest.ConnectionType
import com.stripe.stripeterminal.external.models.Reader

/**
 * Bluetooth is checked first, so a reader with both devices reports bluetooth, and one with
 * neither gives null.
 */
internal fun Reader.getConnectionType() = when {
    bluetoothDevice != null -> ConnectionType.bluetooth
    usbDevice != null -> ConnectionType.usb
    else -> null
}
