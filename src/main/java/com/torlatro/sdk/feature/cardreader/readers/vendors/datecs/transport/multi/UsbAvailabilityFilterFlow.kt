/*
 * Applies UsbAvailabilityFilterCollector to an upstream flow: each collect wraps the caller's
 * collector, so only device sets without usbDevice reach it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UsbAvailabilityFilterFlow(val flow: Flow<Any?>, val usbDevice: UsbDevice) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>): Unit {
        flow.collect(UsbAvailabilityFilterCollector(collector, usbDevice))
    }
}
