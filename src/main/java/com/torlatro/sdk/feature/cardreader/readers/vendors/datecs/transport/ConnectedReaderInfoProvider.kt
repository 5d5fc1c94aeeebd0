package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderWithConnection
import com.torlatro.sdk.feature.cardreader.usb.UsbManager

internal interface ConnectedReaderInfoProvider {
    suspend fun getConnectedReaderInfoList(): List<ReaderWithConnection>

    companion object {
        /**
         * Returns the shared ReaderTransportRepository singleton, so the usbManager and bluetooth
         * passed here are ignored after the first call.
         */
        fun create(usbManager: UsbManager, bluetooth: Bluetooth): ConnectedReaderInfoProvider =
            ReaderTransportRepository.create(usbManager, bluetooth)
    }
}
