/*
 * Defines how a Datecs reader connects, disconnects, sets channel encryption and sends Crone
 * commands over its transport. Every operation reports back through callbacks the caller supplies,
 * not through return values. transportType is observed as a StateFlow and may be null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.ReaderTransportUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

internal interface DatecsReaderTransportNavigator {
    val transportType: StateFlow<TransportType?>

    val previousActiveTransportType: TransportType?

    fun connect(
        bluetoothAction: () -> Unit,
        onConnected: () -> Unit,
        onDisconnected: () -> Unit,
        onEvent: (CroneCommand) -> Unit,
        onHigherPriorityTransportFound: () -> Unit,
        isUpdatingReader: Boolean
    )

    /**
     * Both callbacks default to no-ops, so callers can disconnect without handling the result.
     */
    fun disconnect(
        bluetoothAction: () -> Unit = {},
        onDisconnected: () -> Unit = {}
    )

    fun sendCommand(
        command: CroneCommand,
        isSleepMode: Boolean,
        bluetoothAction: () -> Unit,
        onConnected: (CroneCommand) -> Unit,
        onEvent: () -> Unit,
        onDisconnected: () -> Unit
    )

    fun setEncryption(
        encryption: ChannelEncryption,
        bluetoothAction: () -> Unit
    )

    companion object {
        // Returns the concrete DatecsReaderTransportNavigatorImpl rather than the interface. It
        // always passes Dispatchers.IO, so callers of this factory cannot choose a different
        // dispatcher.
        fun create(
            peripheral: Peripheral,
            readerTransportUtil: ReaderTransportUtil,
            transactionsManager: TransactionsManager
        ): DatecsReaderTransportNavigatorImpl {
            return DatecsReaderTransportNavigatorImpl(
                Dispatchers.IO,
                peripheral,
                readerTransportUtil,
                transactionsManager
            )
        }
    }
}
