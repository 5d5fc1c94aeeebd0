package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.Dispatchers

interface ReaderTransportUtil {
    suspend fun getTransport(): ReaderTransport?

    suspend fun disconnect()

    suspend fun waitForUsbDeviceAttachment()

    fun isMultiReaderConnectionEnabled(): Boolean

    companion object {
        /**
         * Creates a new [ReaderTransportUtil].
         */
        internal fun create(
            usbManager: UsbManager,
            bluetooth: Bluetooth,
            readerName: String,
            readerCurrentFirmware: String?,
            macAddress: String
        ): ReaderTransportUtil =
            // Transport work runs on the IO dispatcher. The repository is built from the same
            // usbManager passed to the util, so both see the same USB devices.
            ReaderTransportUtilImpl(
                Dispatchers.IO,
                usbManager,
                ReaderTransportRepository.Companion.create(usbManager, bluetooth),
                readerName,
                readerCurrentFirmware,
                macAddress
            )
    }
}
