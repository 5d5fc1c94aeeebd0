/*
 * Runs bluetoothAvailabilityWorker for one MAC address inside the caller's producer scope, so the
 * worker's availability results go into that producer.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

internal class BluetoothAvailabilityProducer(
    private val bluetoothRequestJob: Job,
    private val repository: TransportReaderWriterRepositoryImpl,
    private val macAddress: String
) {

    suspend operator fun invoke(producer: ProducerScope<ReaderWriterAvailability>) = producer.run {
        // Passing bluetoothRequestJob as the context makes it the parent job, so cancelling it
        // stops the worker, and join keeps invoke suspended until the worker finishes.
        launch(bluetoothRequestJob) {
            bluetoothAvailabilityWorker(repository, macAddress, producer)
        }.join()
    }
}
