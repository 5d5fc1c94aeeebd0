/*
 * Shares one BluetoothSocket among reference-counted readers and writers. The first reference
 * starts a monitored worker thread that connects the socket under connectionLock and then reads
 * into a RoundBuffer until end of stream. Readers pull chunks from that buffer, and writers go
 * through a SharedDataWriter that writes to the socket output stream. state moves from 0
 * (connecting) to 1 (connected) to 2 (closed) under lock, and the connected condition wakes
 * callers waiting for the outcome; closing or releasing the last reference closes the buffer, the
 * writer and the socket.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothSocket
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.bluetooth.BufferReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock
import com.torlatro.sdk.feature.cardreader.bluetooth.DataWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.RoundBuffer
import com.torlatro.sdk.feature.cardreader.bluetooth.SharedDataWriter
import com.torlatro.sdk.io.DataChunk
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ConnectionImpl(private val connectionLock: ConnectionLock,
                              private val deviceTag: String,
                              private val socket: BluetoothSocket,
                              private val connectionEstablished: () -> Unit,
                              private val connectionClosed: () -> Unit,
                              private val canTryConnect: () -> Boolean,
                              private val logger: Log) : Connection {
    private val lock = ReentrantLock()
    private val connected: Condition = lock.newCondition()

    private val buffer = RoundBuffer()
    private val writer = SharedDataWriter(::onWriteData)

    @Volatile private var users = 0
    @Volatile private var state = 0

    private fun addReference() {
        // Only the increment that reaches 1 starts the worker; for a reader followed by a writer,
        // the second call sees 2 and starts nothing.
        if (lock.withLock { ++users } == 1) MonitoredThreads.thread("bt-worker-$deviceTag", true, ::doRead).start()
    }

    override fun close() {
        lock.withLock {
            // Moving to 2 releases threads waiting in newReader or write, which stop waiting once
            // state is no longer 0.
            state = 2
            connected.signalAll()
        }
        socket.close()
        buffer.close()
        writer.close()
    }

    private fun doRead() {
        logger.d("Starting thread, state: $state")
        // When connecting is not allowed the streams are closed without connecting, and the code
        // below still moves to state 2.
        if (!canTryConnect()) {
            buffer.close()
            writer.close()
        } else try {
            // Waiting more than one second for the shared lock raises TimeoutException, which the
            // catch handles like a read error.
            if (!connectionLock.lock("Connection", 1, TimeUnit.SECONDS)) throw TimeoutException()
            try {
                // Skips connecting when close already moved the state to 2.
                if (state == 0) {
                    socket.connect()
                    connectionEstablished()
                }
            } finally {
                connectionLock.unlock()
            }
            // Signals and moves 0 to 1 in one locked step; if close won the race the read loop is
            // skipped.
            if (lock.withLock {
                        connected.signalAll()
                        if (state != 0) false else {
                            state = 1
                            true
                        }
                    }
            ) socket.use { connection ->
                val data = ByteArray(64)

                var len = 0

                // read returns -1 at end of stream, which ends the loop; each read takes at most
                // 64 bytes.
                while (len >= 0) {
                    len = connection.inputStream.read(data)

                    if (len > 0) buffer.push(data, 0, len)
                }

                buffer.close()
            }
        } catch (error: Throwable) {
            logger.e("Reading error", error)

            // A failure is reported to both the reading and the writing side.
            buffer.error(error)
            writer.error(error)

        }
        // Every path of the worker ends in state 2 and then calls connectionClosed.
        lock.withLock {
            state = 2
            connected.signalAll()
        }
        connectionClosed()
        logger.d("Stopping thread")
    }

    override fun newReader(): CharacteristicValueReader {
        // The reference is added before waiting so that the worker exists; if connecting fails it
        // is dropped again before the IOException.
        addReference()

        if (state == 0) {
            // Uninterruptible, so an interrupt does not end the wait.
            lock.withLock { while (state == 0) connected.awaitUninterruptibly() }
            if (state == 2) {
                removeReference()

                throw IOException("Connection to $deviceTag can not be established")
            }
        }

        return Reader(buffer.newReader())
    }

    override fun newWriter(): CharacteristicValueWriter {
        // Does not wait for the connection; write does that.
        val result = Writer(writer)

        addReference()

        return result
    }

    /**
     * On an IOException both sides get the error and the socket is closed, which ends the worker's
     * blocking read; the result is true in every case.
     */
    private fun onWriteData(writer: DataWriter, data: DataChunk, offset: Int, length: Int): Boolean {
        try {
            socket.outputStream.let { stream ->
                stream.write(data.copyOfRange(offset, length))
                stream.flush()
                logger.d("Device -> Peripheral $data")
            }
        } catch (error: IOException) {
            writer.error(error)
            buffer.error(error)
            socket.close()
        }
        return true
    }

    private inner class Writer(private var writer: DataWriter?) : CharacteristicValueWriter {
        private val isClosed = AtomicBoolean(false)

        /**
         * compareAndSet makes close idempotent so the reference is released once.
         */
        override fun close() {
            if (isClosed.compareAndSet(false, true)) {
                writer = null
                removeReference()
            }
        }

        override fun write(data: DataChunk) {
            lock.withLock { while (state == 0) connected.awaitUninterruptibly() }

            // Null after close, so later writes are dropped.
            writer?.write(data, data.size)
        }
    }

    private fun removeReference() {
        val refs = lock.withLock { --users }

        // A negative count means more releases than references taken.
        if (refs < 0) throw AssertionError("Unexpected refs count $refs")

        // The last user closes everything; a NullPointerException from socket.close is logged as a
        // HealthMonitorException instead of propagating.
        if (refs == 0) {
            buffer.close()
            writer.close()
            try {
                socket.close()
            } catch (e: NullPointerException) {
                logger.e(
                        "Close classic BluetoothSocket error", HealthMonitorException(
                        "ConnectionImpl:NullPointerException",
                        "Cannot close classic bluetooth socket", e
                )
                )
            }
        }
    }

    private inner class Reader(var reader: BufferReader?) : CharacteristicValueReader {
        override fun close() {
            reader?.let { instance ->
                if (buffer.closeReader(instance)) {
                    // The reference is released only when the buffer reports the reader as closed;
                    // clearing reader makes a second close do nothing.
                    removeReference()
                }
            }
            reader = null
        }

        override fun read(): DataChunk? {
            // Returns null once this reader has been closed.
            val chunk = reader?.let { instance -> buffer.read(instance) }
            if (chunk != null) {
                logger.d("Device <- Peripheral $chunk")
            }
            return chunk
        }
    }
}
