/*
 * Wraps an upstream flow so that each collection routes its emissions through a
 * UsbAvailabilitiesMapCollector around the caller's collector.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UsbAvailabilitiesMappedFlow(val flow: Flow<Any?>) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>): Unit {
        flow.collect(UsbAvailabilitiesMapCollector(collector))
    }
}
