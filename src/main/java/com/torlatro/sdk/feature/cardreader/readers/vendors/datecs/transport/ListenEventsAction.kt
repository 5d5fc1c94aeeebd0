/*
 * Collects a transport's events through EventCollector and reports a disconnect when that flow
 * ends.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

internal class ListenEventsAction(
    private val transport: ReaderTransport,
    private val navigator: DatecsReaderTransportNavigatorImpl,
    private val onDisconnected: () -> Unit,
    private val onEvent: (CroneCommand) -> Unit
) {
    suspend operator fun invoke() {
        transport.events.collect(EventCollector(navigator, onEvent))
        // Reached only when the event flow completes normally; an exception thrown by collect
        // skips both lines.
        navigator.logger.d("No more events to read, disconnected from transport")
        onDisconnected()
    }
}
