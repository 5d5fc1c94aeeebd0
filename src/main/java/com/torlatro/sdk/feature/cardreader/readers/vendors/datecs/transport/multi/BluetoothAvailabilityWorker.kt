package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Bluetooth side of the reader-writer availabilities: reads the reader's info over its
 * Bluetooth reader-writer, reports it Available, and NotAvailable once the peripheral shuts down.
 */
internal suspend fun bluetoothAvailabilityWorker(
    repository: TransportReaderWriterRepositoryImpl,
    macAddress: String,
    channel: ProducerScope<ReaderWriterAvailability>
) {
    // The multi-reader link is the V3 reader's, whose peripheral is made as the V3 reader makes it.
    val peripheral = repository.bluetooth.peripheral(macAddress, 2, true)
    val readerWriter = repository.readerWriterFactory.createBluetooth(peripheral)
    try {
        val transport = repository.readerTransportFactory.create(
            TransportType.Bluetooth,
            { readerWriter.read() },
            { data -> readerWriter.write(data) },
        )
        repository.logger.d("Fetching reader info for bluetooth reader: $macAddress")
        val info = try {
            transport.getReaderInfo(3000L)
        } finally {
            transport.close()
        }
        if (info == null) {
            repository.logger.e("Cannot fetch reader info for bluetooth reader: $macAddress")
            return
        }

        channel.send(ReaderWriterAvailability.Available(info, readerWriter))
        try {
            // Waits until the peripheral's connection is terminated
            suspendCancellableCoroutine { cont -> peripheral.setOnShutdownCallback(BluetoothAvailabilityResume(cont)) }
        } finally {
            repository.logger.d("Bluetooth reader: $info is not available anymore")
            channel.send(ReaderWriterAvailability.NotAvailable(info, readerWriter))
        }
    } finally {
        readerWriter.disconnect()
    }
}
