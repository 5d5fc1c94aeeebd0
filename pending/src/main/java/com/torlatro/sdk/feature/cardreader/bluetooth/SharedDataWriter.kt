package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

/**
 * Implementation of DataWriter with data chunk synchronization.
 * This class manages writing data chunks in order, ensuring that writes complete
 * before the next chunk is written.
 *
 * @param write Function to write data chunks
 */
internal class SharedDataWriter(
    private val write: DataWriter.(
        data: DataChunk,
        from: Int,
        to: Int,
    ) -> Boolean,
) : DataWriter {

    /**
     * Lock for thread safety.
     * Uses a fair lock to ensure writes happen in order.
     */
    private val lock = ReentrantLock(true)

    /**
     * Condition for synchronizing writes.
     * Signaled when a chunk write is completed.
     */
    private val ready = lock.newCondition()

    /**
     * Flag indicating whether the writer has been closed.
     */
    private var isClosed = false

    /**
     * Current ticket number for synchronization.
     * Used to track which chunks have been written.
     */
    private var currentTicket = 0

    /**
     * Next ticket number to assign.
     * Used to track which chunks are waiting to be written.
     */
    private var nextTicket = 0

    /**
     * Last error that occurred during writing.
     * Used to notify waiting threads of failures.
     */
    private var error: Throwable? = null

    /**
     * Closes the writer.
     * Signals all waiting threads that the writer has been closed.
     */
    override fun close() {
        lock.withLock {
            isClosed = true
            ready.signalAll()
        }
    }

    /**
     * Sets an error state for the writer.
     * Signals all waiting threads about the error.
     */
    override fun error(error: Throwable) {
        lock.withLock {
            this.error = error
            ready.signalAll()
        }
    }

    /**
     * Verifies the writer's state.
     * Signals all waiting threads to check their state.
     */
    override fun verify() {
        lock.withLock {
            ready.signalAll()
        }
    }

    /**
     * Writes data chunks in sequences up to specific mtu size.
     *
     * Puts in queue all data chunk less or equal and on each write waits its completion
     * in order to send data sequentially.
     */
    override fun write(
        data: DataChunk,
        mtu: Int,
    ) {
        // The position is per call, so each chunk keeps its own progress through its pieces.
        var position = 0
        lock.withLock {
            // Tickets queue calls in arrival order; only the call whose ticket equals
            // currentTicket sends data.
            val ticket = nextTicket
            // Ticket numbers wrap to 0 instead of overflowing to a negative value.
            nextTicket = if (nextTicket == Int.MAX_VALUE) 0 else nextTicket + 1
            while (true) {
                if (isClosed) {
                    // After close a pending write returns without error, even partway through a
                    // chunk.
                    return
                }
                error?.let {
                    throw IOException("Can't write data.", it)
                }
                var written = false
                if (ticket == currentTicket) {
                    if (position != data.size) {
                        // Splits the chunk into pieces of at most mtu bytes; for example size 50
                        // and mtu 20 gives 0..20, 20..40 and 40..50.
                        val size = min(mtu, data.size - position)
                        val from = position
                        position += size
                        // The write callback runs with the lock held. A true result sends the next
                        // piece at once; false waits for a signal first.
                        written = write(data, from, position)
                    } else {
                        // An empty chunk reaches this point on its first pass and only passes its
                        // turn on.
                        currentTicket = if (currentTicket == Int.MAX_VALUE) 0 else currentTicket + 1
                        ready.signalAll()
                        return
                    }
                }
                if (!written) {
                    // Wait for a signal; after 10 seconds without one the write fails with a timeout.
                    if (!ready.await(10, TimeUnit.SECONDS)) {
                        // The timeout is stored as the shared error, so this write and every
                        // queued or later write then throws IOException.
                        error = TimeoutException()
                        ready.signalAll()
                    }
                }
            }
        }
    }
}
