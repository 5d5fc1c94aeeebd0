/*
 * Delegates every ReaderTransport member to the wrapped transport except close and toString. close
 * shuts the inner transport first, and only then closes the USB device through UsbManager;
 * toString returns the inner transport's text.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class UsbReaderTransportImpl(
    private val usbManager: UsbManager,
    private val usbDevice: UsbDevice,
    private val readerTransport: ReaderTransport
) : UsbReaderTransport, ReaderTransport by readerTransport {
    /**
     * If readerTransport.close throws, usbManager.close is not reached, because no try/finally
     * surrounds these calls.
     */
    override suspend fun close() {
        readerTransport.close()
        usbManager.close(usbDevice)
    }

    override fun toString(): String = readerTransport.toString()
}
