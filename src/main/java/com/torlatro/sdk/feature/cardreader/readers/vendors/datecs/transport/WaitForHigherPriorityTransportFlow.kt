/*
 * Maps every upstream emission to Unit, so collectors learn only that a value arrived, not which
 * one.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class WaitForHigherPriorityTransportFlow(private val upstream: Flow<Any?>) :
    Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect {
            collector.emit(Unit)
        }
    }
}
