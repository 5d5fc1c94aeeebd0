/*
 * Binds a navigator and four connection callbacks so the connect step can run later as one
 * suspending call.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

private class ConnectInternalAction(
    private val navigator: DatecsReaderTransportNavigatorImpl,
    private val bluetoothAction: () -> Unit,
    private val onConnected: () -> Unit,
    private val onDisconnected: () -> Unit,
    private val onEvent: (CroneCommand) -> Unit
) {
    /**
     * Forwards all stored callbacks unchanged to connectInternal.
     */
    suspend operator fun invoke() =
        navigator.connectInternal(bluetoothAction, onConnected, onDisconnected, onEvent)
}
