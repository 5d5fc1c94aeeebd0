/*
 * Suspends until the navigator's transport util sees a USB device attached, then emits one Unit.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import kotlinx.coroutines.flow.FlowCollector

internal class WaitForUsbAttachmentEmitter(private val navigator: DatecsReaderTransportNavigatorImpl) {

    suspend fun invoke(collector: FlowCollector<Unit>) {
        navigator.readerTransportUtil.waitForUsbDeviceAttachment()
        collector.emit(Unit)
    }
}
