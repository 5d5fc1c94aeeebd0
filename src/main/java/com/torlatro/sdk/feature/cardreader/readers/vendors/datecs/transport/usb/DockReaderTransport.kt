/*
 * Creates dock-type reader transports for a USB device. The factory wraps the device with a
 * generic reader transport that runs on the IO dispatcher and reads and writes through the USB
 * manager.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportImpl
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.Dispatchers

internal interface DockReaderTransport : ReaderTransport {

    fun interface Factory {
        fun create(device: UsbDevice): DockReaderTransport
    }

    class FactoryImpl(private val usbManager: UsbManager) : Factory {
        /**
         * Each call builds a new transport. The read and write lambdas capture this device, so the
         * transport's I/O goes to it through the shared USB manager.
         */
        override fun create(device: UsbDevice): DockReaderTransport = DockReaderTransportImpl(
            device,
            ReaderTransportImpl(
                ioDispatcher = Dispatchers.IO,
                type = TransportType.Dock,
                readData = { usbManager.read(device) },
                writeData = { bytes -> usbManager.write(device, bytes) }
            )
        )
    }
}
