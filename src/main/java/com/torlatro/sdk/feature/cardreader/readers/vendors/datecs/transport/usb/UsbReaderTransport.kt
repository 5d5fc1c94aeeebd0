/*
 * Builds USB-backed reader transports. The factory wraps a generic ReaderTransportImpl whose read
 * and write lambdas go through UsbManager for one device, then hands it to UsbReaderTransportImpl
 * so that closing the transport also releases that device.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportImpl
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.Dispatchers

/**
 * Reader transport using Usb to communicate with the device.
 */
internal interface UsbReaderTransport : ReaderTransport {
    interface Factory {
        fun create(device: UsbDevice): UsbReaderTransport
    }

    class FactoryImpl(private val usbManager: UsbManager) : Factory {
        override fun create(device: UsbDevice): UsbReaderTransport {
            // Dispatchers.IO and TransportType.Usb are passed by position, and both lambdas
            // capture device, so each transport serves only that one device.
            val impl = ReaderTransportImpl(
                Dispatchers.IO,
                TransportType.Usb,
                { usbManager.read(device) },
                { bytes -> usbManager.write(device, bytes) })

            // The same device goes to the wrapper so that close can release it after the inner
            // transport closes.
            return UsbReaderTransportImpl(usbManager, device, impl)
        }
    }
}
