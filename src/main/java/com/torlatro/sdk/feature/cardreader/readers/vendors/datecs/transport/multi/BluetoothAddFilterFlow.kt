/*
 * Presents connection requests as a Flow<T> holding only Add requests, and each collect call
 * starts a new upstream collection through BluetoothAddFilterCollector.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothAddFilterFlow<T>(private val upstream: Flow<BluetoothConnectionRequest>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(BluetoothAddFilterCollector(collector))
    }
}
