/*
 * Delivers each collected reader event to onEvent while holding the navigator's mutex.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class EventCollector(
    private val navigator: DatecsReaderTransportNavigatorImpl,
    private val onEvent: (CroneCommand) -> Unit
) : FlowCollector<CroneCommand> {
    override suspend fun emit(value: CroneCommand) =
        navigator.mutex.withLock {
            // Holding the lock keeps event handling from interleaving with other work that takes
            // the same mutex.
            onEvent(value)
        }
}
