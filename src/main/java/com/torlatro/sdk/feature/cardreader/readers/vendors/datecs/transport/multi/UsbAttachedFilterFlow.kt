/*
 * Presents attachment events as a Flow<T> that yields only Attached events, and each collect call
 * subscribes upstream again through UsbAttachedFilterCollector.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.usb.DeviceAttachmentEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UsbAttachedFilterFlow<T>(private val upstream: Flow<DeviceAttachmentEvent>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) = upstream.collect(UsbAttachedFilterCollector(collector))
}
