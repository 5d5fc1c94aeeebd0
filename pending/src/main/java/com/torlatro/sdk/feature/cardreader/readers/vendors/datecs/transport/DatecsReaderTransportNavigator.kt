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
    val transportType: StateFlow<TransportType>

    val previousActiveTransportType: TransportType

    fun connect(
        onConnecting: () -> Unit,
        onConnected: () -> Unit,
        onDisconnected: () -> Unit,
        onError: (Throwable?) -> Unit,
        onCancelled: () -> Unit,
        needToDisconnect: Boolean
    )

    /**
     * Both callbacks default to no-ops, so callers may disconnect without handling the outcome.
     */
    fun disconnect(
        onDisconnected: () -> Unit = {},
        onError: () -> Unit = {}
    )

    fun sendCommand(
        command: CroneCommand,
        waitForResponse: Boolean,
        onSent: () -> Unit,
        onResponse: (CroneCommand?) -> Unit,
        onTimeout: () -> Unit,
        onError: () -> Unit
    )

    fun setEncryption(
        encryption: ChannelEncryption,
        onDone: () -> Unit
    )

    companion object {
        // Returns the concrete Impl type rather than the interface, and always passes
        // Dispatchers.IO as its dispatcher.
        fun create(
            peripheral: Peripheral,
            util: ReaderTransportUtil,
            manager: TransactionsManager
        ): DatecsReaderTransportNavigatorImpl {
            return DatecsReaderTransportNavigatorImpl(
                Dispatchers.IO,
                peripheral,
                util,
                manager
            )
        }
    }
}
