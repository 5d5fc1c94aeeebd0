/*
 * Turns each upstream map of connected readers into a map of ReaderWithConnection, keeping the
 * same keys and copying over each reader's info and connections.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedReadersFlow(
    private val upstream: Flow<Map<Any, ConnectedReader>>,
) : Flow<Map<Any, ReaderWithConnection>> {

    override suspend fun collect(collector: FlowCollector<Map<Any, ReaderWithConnection>>) {
        upstream.collect { readersWithConnections ->
            val readers = readersWithConnections.mapValues { (_, readerWithConnections) ->
                ReaderWithConnection(
                    info = readerWithConnections.readerInfo,
                    connections = readerWithConnections.connections,
                )
            }
            // Emits exactly one map per upstream map, from inside upstream's collect, so a slow
            // collector also holds up the upstream.
            collector.emit(readers)
        }
    }
}
