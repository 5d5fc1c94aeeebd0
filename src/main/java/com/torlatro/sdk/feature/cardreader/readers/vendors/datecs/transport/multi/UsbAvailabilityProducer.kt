/*
 * Keeps checking one USB device for its reader serial and reports whether it is available through
 * a producer channel. Each pass waits one second and builds a dock or plain USB reader-writer. It
 * then opens a short-lived transport to fetch the serial, sends Available, and waits until the
 * device drops out of the usb manager's connected list before sending NotAvailable. The loop runs
 * as a child of attachmentJob, so cancelling that job stops it, and invoke suspends until the loop
 * ends.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class UsbAvailabilityProducer(
    private val attachmentJob: Job,
    private val usbDevice: UsbDevice,
    private val repository: TransportReaderWriterRepositoryImpl,
) {
    suspend operator fun invoke(channel: ProducerScope<ReaderWriterAvailability>) =
        channel.launch(attachmentJob) {
            while (true) {
                // The pause comes before every attempt, including the one after a failed serial
                // read or a device removal, so retries are spaced at least one second apart.
                delay(1000L)

                // Request serial number from usb device
                val readerWriter = if (usbDevice.isDock) {
                    repository.readerWriterFactory.createDock(usbDevice)
                } else {
                    repository.readerWriterFactory.createUsb(usbDevice)
                }

                try {
                    val transport = repository.readerTransportFactory.create(
                        TransportType.Usb,
                        { readerWriter.read() },
                        { data -> readerWriter.write(data) },
                    )
                    repository.logger.d("Fetching serial number for usb device: $usbDevice")
                    val serial = try {
                        // The transport is closed straight after the info request, even if it
                        // throws, but readerWriter stays open so it can be passed on inside
                        // Available.
                        transport.getReaderInfo(3000L)
                    } finally {
                        transport.close()
                    }
                    if (serial == null) {
                        repository.logger.e("Cannot fetch serial number for usb device: $usbDevice")
                        // A null serial skips to the next pass, and the outer finally still
                        // disconnects this reader-writer before the loop continues.
                        continue
                    }

                    repository.logger.d("Fetched serial number for usb device: $usbDevice. Serial number: $serial")
                    channel.send(ReaderWriterAvailability.Available(serial, readerWriter))

                    try {
                        // Wait until the usb device is no longer connected
                        repository.usbManager.connectedDevices.filter { it.none { connectedDevice -> connectedDevice == usbDevice } }
                            .first()
                    } finally {
                        repository.logger.d("Usb reader: $serial is not available anymore")
                        // This is in a finally block, so it also runs when the loop is cancelled
                        // while waiting, not only when the device is removed.
                        channel.send(ReaderWriterAvailability.NotAvailable(serial, readerWriter))
                    }
                } finally {
                    readerWriter.disconnect()
                }
            }
        }.join()
}
