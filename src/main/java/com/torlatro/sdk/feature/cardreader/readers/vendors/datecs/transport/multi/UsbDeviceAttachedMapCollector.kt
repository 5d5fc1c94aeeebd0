/*
 * Wraps each incoming UsbDevice in a DeviceAttachmentEvent.Attached and emits it to the downstream
 * collector, cast to T, so each device produces one event.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.usb.DeviceAttachmentEvent
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import kotlinx.coroutines.flow.FlowCollector

internal class UsbDeviceAttachedMapCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<UsbDevice> {

    override suspend fun emit(value: UsbDevice) = collector.emit(DeviceAttachmentEvent.Attached(value) as T)
}
