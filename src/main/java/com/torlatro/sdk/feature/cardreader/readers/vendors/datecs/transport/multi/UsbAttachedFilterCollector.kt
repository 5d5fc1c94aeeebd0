/*
 * Passes only DeviceAttachmentEvent.Attached events to the wrapped collector, cast to T, and drops
 * every other attachment event type without emitting.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.usb.DeviceAttachmentEvent
import kotlinx.coroutines.flow.FlowCollector

internal class UsbAttachedFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<DeviceAttachmentEvent> {

    override suspend fun emit(value: DeviceAttachmentEvent) {
        when (value) {
            is DeviceAttachmentEvent.Attached -> collector.emit(value as T)
            else -> Unit
        }
    }
}
