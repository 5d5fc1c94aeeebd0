package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

/**
 * The transport the navigator connects through: a wired reader transport, or Bluetooth when
 * none is found.
 */
internal sealed interface AvailableTransport {
    data class Transport(val value: ReaderTransport) : AvailableTransport
    object BluetoothTransport : AvailableTransport
}
