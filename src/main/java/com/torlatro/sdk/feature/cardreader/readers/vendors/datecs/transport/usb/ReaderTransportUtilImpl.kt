/*
 * Finds the transport for one configured reader and tears down its connection. In single-reader
 * mode it picks from the repository's current transports. In multi-reader mode it requests a
 * Bluetooth connection and waits for a matching transport to be published. Both paths match
 * readers through doesSerialNumberMatch.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal class ReaderTransportUtilImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val usbManager: UsbManager,
    private val transportRepository: ReaderTransportRepository,
    private val readerName: String,
    private val readerSerialNumber: String?,
    private val btAddress: String,
) : ReaderTransportUtil {

    private val logger = Log.get("ReaderTransportUtil")

    // Exact match when the serial number is known, otherwise match by reader name suffix
    internal fun doesSerialNumberMatch(serialNumber: String?) =
        serialNumber != null && (readerSerialNumber?.let { it == serialNumber } ?: serialNumber.endsWith(readerName))

    override suspend fun getTransport(): ReaderTransport? {
        // This path does not wait: it returns null when no current transport matches.
        return if (!transportRepository.isMultiReaderConnectionEnabled()) {
            transportRepository.getTransports().firstOrNull {
                // For example, with no readerSerialNumber and readerName "ABC", the serial "X1ABC"
                // matches, while a null serial never does.
                doesSerialNumberMatch(it.readerWithConnection.info.serialNumber)
            }?.transport
        } else {
            logger.d("Connecting to multi reader connection")
            // The connection is requested before collecting, so the awaited map can come to hold
            // this reader's transport.
            transportRepository.requestBluetoothConnection(btAddress)
            // mapNotNull skips maps without a match, so first() suspends until one appears and
            // never yields null here.
            transportRepository.multiConnectionTransports
                .mapNotNull { transports ->
                    transports.keys.firstOrNull { doesSerialNumberMatch(it) }?.let {
                        // If several keys match, the first in iteration order wins.
                        transports.getValue(it).transport
                    }
                }
                .first().also { logger.d("Received multi reader connection") }
        }
    }

    override fun isMultiReaderConnectionEnabled(): Boolean =
        transportRepository.isMultiReaderConnectionEnabled()

    override suspend fun waitForUsbDeviceAttachment() {
        // Suspends until the next attachment event and ignores its value.
        usbManager.deviceAttachments.first()
    }

    override suspend fun disconnect() {
        // The Bluetooth request is always cancelled, but the repository disconnect only runs when
        // a serial number is known.
        transportRepository.cancelBluetoothConnection(btAddress)
        readerSerialNumber?.let {
            transportRepository.disconnect(it)
        }
    }
}
