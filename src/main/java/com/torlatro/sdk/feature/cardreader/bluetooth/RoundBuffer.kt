/*
 * Keeps a growable ring of byte chunks that several readers walk independently, each from its own
 * position. push copies bytes into the write slot, frees slots that every reader has passed, and
 * grows the array when one free slot would remain. read returns the chunk at the reader's
 * position, or blocks on the write-lock condition until push, close, error or reader removal
 * signals. All array and position changes happen under the write lock, while read looks under the
 * read lock and re-checks under the write lock before waiting. With no readers, pushed data is
 * dropped and the ring goes back to its initial size.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * With repeatLastChunk a new reader starts at the oldest kept chunk; otherwise it sees only chunks
 * pushed after it joined.
 */
class RoundBuffer(
    private val repeatLastChunk: Boolean = false,
    private val initialChunksCount: Int = 10
) : DataBuffer {

    private val lock = ReentrantReadWriteLock()
    private val condition = lock.writeLock().newCondition()
    private var _chunks = Array<DataChunk?>(initialChunksCount) { null }
    private val readers = ArrayList<BufferReaderData>()
    /**
     * firstChunk is the oldest kept slot and lastChunk is the empty slot the next push fills.
     */
    private var firstChunk = 0;
    private var lastChunk = 0
    @Volatile
    private var isClosed: Boolean = false
    @Volatile
    private var error: Throwable? = null


    /**
     * Counts slots from lastChunk up to firstChunk, write slot included; e.g. size 10, first 2,
     * last 7 gives 10 - 7 + 2 = 5.
     */
    private fun getFreeSpace(): Int {
        return if (lastChunk >= firstChunk) {
            _chunks.size - lastChunk + firstChunk
        } else {
            firstChunk - lastChunk
        }
    }

    /**
     * next reader position
     */
    private fun nextPosition(position: Int): Int {
        return when {
            // Without wrap, a reader stops at lastChunk, the empty write slot, and waits there.
            firstChunk <= lastChunk -> (position + 1).coerceAtMost(lastChunk)
            else -> (position + 1) % _chunks.size
        }
    }

    /**
     * Frees the slots in front of the reader furthest behind, measured as distance from firstChunk
     * modulo size; e.g. size 10, first 8, readers at 9 and 1 give distances 1 and 3, so slot 8 is
     * cleared and firstChunk becomes 9.
     */
    private fun realignLocked() {
        // With no readers nothing must be kept, so the ring resets to its initial size.
        if (readers.isEmpty()) {
            _chunks = Array(initialChunksCount) { null }
            firstChunk = 0
            lastChunk = 0
            return
        }

        val reader = readers.fold<BufferReaderData, BufferReaderData?>(null) { acc, reader ->
            if (acc == null || (acc.awaiting - firstChunk + _chunks.size) % _chunks.size > (reader.awaiting - firstChunk + _chunks.size) % _chunks.size) {
                reader
            } else {
                acc
            }
        }

        reader?.also {
            if (firstChunk <= it.awaiting) {
                _chunks.fill(null, firstChunk, it.awaiting)
            } else {
                _chunks.fill(null, firstChunk)
                _chunks.fill(null, 0, it.awaiting)
            }
            firstChunk = it.awaiting
        }
    }

    /**
     * Unrolls the ring so the oldest chunk lands at index 0; e.g. size 10, first 3, last 8 copies
     * slots 3..8 to 0..5 and lastChunk becomes 5; reader positions are lowered by firstChunk.
     */
    private fun resizeChunks(newSize: Int) {
        val newChunks = Array<DataChunk?>(newSize) { null }

        if (firstChunk <= lastChunk) {
            _chunks.copyInto(newChunks, 0, firstChunk, lastChunk + 1)
            lastChunk -= firstChunk
        } else {
            _chunks.copyInto(newChunks, 0, firstChunk, _chunks.size)
            _chunks.copyInto(newChunks, _chunks.size - firstChunk, 0, firstChunk)
            lastChunk += _chunks.size - firstChunk
        }
        readers.forEach { it.awaiting -= firstChunk }
        _chunks = newChunks
        firstChunk = 0
    }


    override fun close() {
        lock.write {
            isClosed = true
            condition.signalAll()
        }
    }

    override fun closeReader(reader: BufferReader): Boolean {
        return lock.write {
            // Removing a reader can let realignLocked drop chunks only it was holding; the signal
            // wakes that reader's blocked read so it returns null.
            readers.remove(reader).also { removed ->
                if (removed) {
                    realignLocked()
                    condition.signalAll()
                }
            }
        }
    }

    override fun error(error: Throwable) {
        lock.write {
            this.error = error
            condition.signalAll()
        }
    }

    override fun newReader(): BufferReader {
        return lock.write {
            val position = if (repeatLastChunk) firstChunk else lastChunk
            val reader = BufferReaderData(position)
            readers += reader
            reader
        }
    }

    override fun push(data: ByteArray, offset: Int, len: Int) {

        if (len == 0) {
            return
        }

        // Copied before locking, so the caller may reuse its array once push returns.
        val chunk = DataChunk.wrap(data.copyOfRange(offset, offset + len))

        return lock.write {

            if (readers.isEmpty()) {
                return@write
            }

            _chunks[lastChunk] = chunk
            // Realigns after storing, so slots every reader has passed are freed before free space
            // is measured.
            realignLocked()

            if (getFreeSpace() == 1) {
                // Grows by half, e.g. 10 to 15, before lastChunk advances, so the advanced write
                // slot never lands on firstChunk.
                resizeChunks(_chunks.size + _chunks.size / 2)
            }

            lastChunk = (lastChunk + 1) % _chunks.size

            condition.signalAll()
        }
    }

    override fun read(reader: BufferReader): DataChunk? {
        while (!isClosed) {
            // A set error is thrown as IOException; a reader no longer registered gets null.
            val lastChunk = error?.let { throw IOException("Can't reader data", it) }
                ?: lock.read {

                    val readerData = readers.firstOrNull { it === reader } ?: return null
                    _chunks[readerData.awaiting]?.also { data ->
                        readerData.awaiting = nextPosition(readerData.awaiting)
                        return data
                    }

                    // The write slot seen here lets the check below notice a push made between the
                    // two lock holds.
                    this.lastChunk
                }
            lock.write {
                // push, close, error and closeReader signal only while holding the write lock, so
                // re-checking under it means no signal is missed before await.
                if (lastChunk == this.lastChunk && !isClosed && error == null && readers.any { it === reader }) {
                    // we hadn't received new chunk
                    condition.await()
                }
            }
        }
        return null
    }

}
