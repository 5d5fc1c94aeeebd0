package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

/**
 * A request to open (Add) or close (Cancel) the Bluetooth connection to a reader's address.
 */
sealed interface BluetoothConnectionRequest {
    val address: String

    data class Add(override val address: String) : BluetoothConnectionRequest
    data class Cancel(override val address: String) : BluetoothConnectionRequest
}
