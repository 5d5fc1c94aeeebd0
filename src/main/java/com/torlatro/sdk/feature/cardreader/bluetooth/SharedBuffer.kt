/*
 * Readers share one slot rather than a queue. A read with no request pending and no stored error
 * clears the slot, sets dataRequested and calls fetchData. Then every caller waits on dataArrived
 * until push, error or close signals. Reads that arrive while a request is pending fetch nothing
 * and wait for the same result. A stored error is thrown to every later read and stops further
 * fetches. Readers from newReader route back into this buffer, and closeReader only drops them
 * from the list.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * DataBuffer that requests data through [fetchData] on read and hands the latest chunk to its readers.
 */
class SharedBuffer(private val fetchData: (DataBuffer) -> Unit) : DataBuffer {

    private val lock = ReentrantLock()
    private val dataArrived = lock.newCondition()
    private var dataRequested = false
    private var error: Throwable? = null
    private var data: DataChunk? = null
    private val readers = ArrayList<BufferReader>()
    private var isClosed = false


    override fun close() {
        lock.withLock {
            isClosed = true
            dataArrived.signalAll()
        }
    }

    override fun closeReader(reader: BufferReader): Boolean {
        return lock.withLock {
            readers.remove(reader)
        }
    }

    override fun error(error: Throwable) {
        lock.withLock {
            // Clearing dataRequested makes later reads skip both fetching and waiting and throw
            // the stored error.
            dataRequested = false
            this.error = error
            dataArrived.signalAll()
        }
    }

    override fun newReader(): BufferReader {
        return lock.withLock {
            object : BufferReader, CharacteristicValueReader {

                override fun close() {
                    closeReader(this)
                }

                override fun read(): DataChunk? = read(this)
            }.also {
                readers += it
            }
        }
    }

    override fun push(data: ByteArray, offset: Int, len: Int) {
        lock.withLock {
            dataRequested = false
            // Replaces any earlier chunk, so a chunk nobody read is lost.
            this.data = DataChunk.wrap(data.copyOfRange(offset, offset + len))
            dataArrived.signalAll()
        }
    }

    override fun read(reader: BufferReader): DataChunk? {
        return lock.withLock {

            if (isClosed) {
                return null
            }
            if (!dataRequested && error == null) {
                data = null
                dataRequested = true
                // fetchData runs while the lock is held; the lock is reentrant, so a push made
                // inside it clears dataRequested and the await below is skipped.
                fetchData(this)
            }
            if (dataRequested) {
                // await releases the lock so that push, error or close can run and signal.
                dataArrived.await()
            }
            if (isClosed) {
                null
            } else when (val closure = error) {
                null -> data
                else -> throw IOException("Can't reader data", closure)
            }
        }
    }

}
