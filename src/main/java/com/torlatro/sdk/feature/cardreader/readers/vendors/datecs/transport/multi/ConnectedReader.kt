/*
 * Manages one card reader that can be reached over several transports at once. Each available
 * transport gets a coroutine that forwards its incoming bytes into one shared channel, so read()
 * returns data from whichever transport delivered it. The transports are kept in a list sorted by
 * transport priority, and writes go to the first entry. One mutex serializes updates, writes and
 * disconnect. After disconnect() cancels this scope and closes the channel, read() returns null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import com.torlatro.sdk.io.toHexString
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ConnectedReader(dispatcher: CoroutineDispatcher, job: Job, val readerInfo: ReaderInfo) : CoroutineScope {

    /**
     * Pairs a transport with the coroutine reading from it; disconnect() closes the transport,
     * then cancels the read job and waits for it to finish.
     */
    class ActiveReaderWriter(
        val readerWriter: TransportReaderWriter,
        val readJob: Job
    ) {
        suspend fun disconnect() {
            readerWriter.disconnect()
            readJob.cancelAndJoin()
        }
    }

    /**
     * A child of the given job: cancelling that job cancels this scope, while cancelling this
     * scope in disconnect() leaves the parent running.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job(job)

    private val logger = Log.get("ConnectedReader")
    private val mutex = Mutex()
    private val activeReaderWriters = MutableStateFlow(emptyList<ActiveReaderWriter>())
    private val readData = Channel<ByteArray>(Channel.BUFFERED)

    fun asConnections(list: List<ActiveReaderWriter>) = list.map { it.readerWriter.asConnection }

    /**
     * Sharing starts on the first subscriber, and the initial value comes from the list as it
     * stands now.
     */
    val connections: StateFlow<List<ReaderConnection>> = activeReaderWriters.map { asConnections(it) }.stateIn(this, SharingStarted.Lazily, asConnections(activeReaderWriters.value))

    suspend fun hasReaderWriters() =
        mutex.withLock {
            activeReaderWriters.value.isNotEmpty()
        }

    /**
     * Removals wait one second while still holding the mutex, so concurrent writes and updates
     * stall for that time.
     */
    suspend fun update(availability: ReaderWriterAvailability) =
        mutex.withLock {
            when (availability) {
                is ReaderWriterAvailability.Available -> addReaderWriter(availability.readerWriter)

                is ReaderWriterAvailability.NotAvailable -> deleteReaderWriter(availability.readerWriter)
            }
        }

    suspend fun disconnectFromDock() = mutex.withLock {
        deleteReaderWriter(TransportType.Dock)
    }

    suspend fun disconnect() = mutex.withLock {
        logger.d("Disconnecting $readerInfo")
        activeReaderWriters.value.forEach {
            it.disconnect()
        }
        activeReaderWriters.value = emptyList()
        coroutineContext.job.cancelAndJoin()
        // Once the channel is closed, read() still returns any buffered data and then null.
        readData.close()
    }

    suspend fun write(data: ByteArray) = mutex.withLock {
        logger.d("Writing data to $readerInfo")
        // Ascending sort means the lowest priority value wins; returns false when no transport is
        // active.
        activeReaderWriters.value.firstOrNull()?.readerWriter?.let {
            it.write(data)
        } ?: false
    }

    suspend fun read(): ByteArray? = readData.receiveCatching().getOrNull()

    /**
     * Does not lock; its callers already hold the mutex. Removes every entry of the given type.
     */
    suspend fun deleteReaderWriter(type: TransportType) {
        activeReaderWriters.value.filter { it.readerWriter.type == type }.forEach { it.disconnect() }
        activeReaderWriters.value = activeReaderWriters.value.filter { it.readerWriter.type != type }
        delay(1000)
    }

    suspend fun deleteReaderWriter(readerWriter: TransportReaderWriter) {
        activeReaderWriters.value.find { it.readerWriter == readerWriter }?.let {
            it.disconnect()
            activeReaderWriters.value = activeReaderWriters.value - it
        }
        delay(1000)
    }

    /**
     * Must run under the mutex, as update() does. When read() returns null the loop ends, but the
     * entry stays in the list.
     */
    fun addReaderWriter(readerWriter: TransportReaderWriter) {
        logger.d("New reader writer ${readerWriter.type}")

        val readJob = launch {
            while (true) {
                logger.d("Reading data for ${readerWriter.type}")
                val data = readerWriter.read() ?: break
                logger.d("Read data on ${readerWriter.type} with ${data.toHexString()}")
                // Suspends when the buffer is full until read() drains it.
                readData.send(data)
            }
            logger.e("Cannot read data on ${readerWriter.type}")
        }

        val writer = ActiveReaderWriter(readerWriter, readJob)
        activeReaderWriters.value = (activeReaderWriters.value + writer).sortedBy { it.readerWriter.type.priority }
    }
}
