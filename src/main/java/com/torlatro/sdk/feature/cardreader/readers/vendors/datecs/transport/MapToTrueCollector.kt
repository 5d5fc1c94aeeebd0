/*
 * Adapts a Boolean collector to a Unit flow by emitting true for every Unit received.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import kotlinx.coroutines.flow.FlowCollector

private class MapToTrueCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(true)
    }
}
