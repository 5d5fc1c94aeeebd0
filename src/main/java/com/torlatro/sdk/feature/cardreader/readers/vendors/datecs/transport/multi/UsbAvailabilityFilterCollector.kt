/*
 * Drops device-set emissions that include one given device before they reach a wrapped collector.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the device sets that don't contain [usbDevice].
 */
internal class UsbAvailabilityFilterCollector(
    val collector: FlowCollector<Any?>,
    val usbDevice: UsbDevice,
) : FlowCollector<Any?> {
    /**
     * Each value must be a Set or the cast throws; with usbDevice d, {a, d} is dropped and {a} is
     * forwarded.
     */
    public override suspend fun emit(value: Any?) =
        if (!(value as Set<Any?>).contains(usbDevice)) {
            collector.emit(value)
        } else {
            Unit
        }
}
