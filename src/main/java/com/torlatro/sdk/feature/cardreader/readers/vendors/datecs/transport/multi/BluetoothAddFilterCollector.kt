/*
 * Forwards only BluetoothConnectionRequest.Add values to the wrapped collector, cast to T, and
 * drops every other request variant without emitting anything.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothAddFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<BluetoothConnectionRequest> {

    override suspend fun emit(value: BluetoothConnectionRequest) {
        when (value) {
            is BluetoothConnectionRequest.Add -> collector.emit(value as T)
            else -> Unit
        }
    }
}
