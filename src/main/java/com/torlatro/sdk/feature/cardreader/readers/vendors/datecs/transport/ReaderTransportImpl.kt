/*
 * Frames and exchanges crone commands with a card reader over a byte pipe given as read and write
 * functions. A loop launched at construction finds a prefix, assembles a sized container, decrypts
 * it if needed, and routes each valid command to an event channel or a response channel. send and
 * sendWithoutResponse share one mutex, and send waits for the response whose sequence matches the
 * request. A failed read or an invalid container or command ends the loop, closes both channels
 * and sets connectedState to false.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.EncryptedResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.PlainResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.RequestContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.ResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.io.toHexString

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import okio.Buffer

import kotlin.coroutines.CoroutineContext

class ReaderTransportImpl(
    private val ioDispatcher: CoroutineDispatcher,
    override val type: TransportType,
    private val readData: suspend () -> ByteArray?,
    private val writeData: suspend (ByteArray) -> Boolean
) : CoroutineScope, ReaderTransport {

    /**
     * The transport owns this Job, so close() can cancel the receive loop launched in init without
     * affecting the caller's scope.
     */
    override val coroutineContext: CoroutineContext = ioDispatcher + Job()

    /**
     * It starts true and becomes false only through goDisconnected. Nothing here sets it back to
     * true.
     */
    override val connectedState = MutableStateFlow(true)

    internal val logger = Log["ReaderTransport[$type]"]

    private val mutex = Mutex()

    /**
     * The buffer lets the receive loop run ahead of send(). Responses that nobody awaits stay here
     * until a later send() reads them and discards any with a different sequence.
     */
    internal val responseChannel = Channel<CroneCommand>(Channel.BUFFERED)

    private val eventChannel = Channel<CroneCommand>(Channel.BUFFERED)

    /**
     * This is volatile because the receive loop reads it on ioDispatcher while setEncryption may
     * run on another thread. Null means plain containers in both directions.
     */
    @Volatile
    private var encryption: ChannelEncryption? = null

    init {
        receiveCommands()
    }

    /**
     * Closing the channels makes a pending send() get null from firstOrNull, which gives
     * ReceiveFailed, and completes collectors of events.
     */
    private fun goDisconnected() {
        responseChannel.close()
        eventChannel.close()
        connectedState.value = false
    }

    /**
     * Bytes 4 and 5 are read as a big-endian short holding the payload length, so 0x00 0x2A gives
     * 42. The input must hold at least six bytes.
     */
    private fun parseSize(bs: ByteArray): Int {
        return Buffer().use {
            it.write(bs, 4, 2)
            it.readShort().toInt()
        }
    }

    private suspend fun readUntilCronePrefix(): ByteArray? {
        val temp = Buffer()
        return temp.use {
            // Reading continues until the prefix sits at the buffer head and the six-byte header
            // is complete. A null read aborts with null.
            while (!it.skipBytesUntilCronePrefix() || it.size < 6) {
                it.write(readData() ?: run {
                    logger.e("Cannot read data with crone prefix")
                    return null
                })
            }
            it.readByteArray()
        }
    }

    private suspend fun receiveCommand(): CroneCommand? {
        val container = receiveContainer()
        return when (container) {
            null -> {
                logger.e("Cannot read response")
                null
            }
            is PlainResponseContainer -> {
                container.toCommand()
            }
            is EncryptedResponseContainer -> {
                // Without a key the container cannot be read, so it is skipped by recursing for
                // the next one instead of disconnecting.
                val encryption = this.encryption ?: run {
                    logger.e("Encrypted command received while encryption is not set")
                    // drop it and read the next command
                    return receiveCommand()
                }
                container.decrypt(encryption).run {
                    if (isValid) {
                        toCommand()
                    } else {
                        logger.e("Response container is not valid after decrypted")
                        null
                    }
                }
            }
            else -> throw IllegalStateException("Unexpected response type")
        }?.run {
            // An invalid command is treated like a read failure, so the loop disconnects.
            if (isValid) {
                this
            } else {
                logger.e("Response command is not valid: $this")
                null
            }
        }?.also {
            logger.d("App <- Reader $it")
        }
    }

    private fun receiveCommands() = launch {
        while (true) {
            // A null command ends the loop for good.
            receiveCommand().apply {
                if (this == null) {
                    logger.e("Cannot receive command")
                    goDisconnected()
                    return@launch
                }
            }!!.also {
                // Unsolicited events go to a separate channel, so they never satisfy a send() that
                // is waiting on a sequence number.
                if (it.isEvent) {
                    eventChannel.send(it)
                } else {
                    responseChannel.send(it)
                }
            }
        }
    }

    private suspend fun receiveContainer(): ResponseContainer? {
        val inBuf = Buffer()
        val response = inBuf.use { buff ->
            // read prefix and size
            var buf = readUntilCronePrefix() ?: return null
            // payload size from the header
            val size = parseSize(buf)
            buff.write(buf)
            // This is the count of bytes still missing: a 6-byte header, size payload bytes, then
            // one more byte. For example, size 10 with 8 bytes already read gives 10 - 2 + 1 = 9.
            var needed = size - (buf.size - 6) + 1
            while (needed > 0) {
                buf = readData().also {
                    if (it == null) {
                        logger.e("Cannot read partial data for container")
                        return null
                    }
                }!!
                needed -= buf.size
                buff.write(buf)
            }
            // A negative needed counts surplus tail bytes, so needed = -3 trims the last three
            // bytes.
            buff.readByteArray().let { data ->
                if (needed < 0) {
                    // drop bytes past the container end
                    data.sliceArray(0 until (data.size + needed))
                } else {
                    data
                }
            }
        }

        return ResponseContainer.wrap(response).also {
            // A non-zero status is rejected like an invalid container.
            if (!it.isValid || it.status != 0) {
                logger.e("Response container is not valid. Status: ${it.status} Data: ${response.toHexString()}")
                return null
            }
        }
    }

    internal suspend fun sendCommand(command: CroneCommand): Boolean {
        // With encryption set, each request is wrapped with the key, a fixed 0 and the command's
        // sequence. Otherwise it goes out in a plain container.
        val request = encryption?.run {
            // encrypted request
            RequestContainer.wrap(
                this,
                0,
                command.sequence.toInt(),
                command.rawData()
            )
        } ?: run {
            RequestContainer.wrap(command.rawData())
        }

        return if (writeData(request.rawData())) {
            logger.d("App -> Reader $command")
            true
        } else {
            logger.e("Cannot send command: $command")
            false
        }
    }

    // Skips bytes before the crone prefix (0x11 followed by 0x00 or 0x80)
    private fun Buffer.skipBytesUntilCronePrefix(): Boolean {
        val peek = peek()
        var toSkip: Long = 0
        while (!peek.exhausted()) {
            // A 0x11 starts a candidate prefix, and a following 0x80 (read as signed -0x80) or
            // 0x00 confirms it. Only the bytes before the prefix are skipped.
            when (peek.readByte().toInt()) {
                0x11 -> {
                    // A 0x11 that is the last byte is not skipped, so it stays buffered until the
                    // next chunk completes the pair.
                    if (!peek.exhausted()) {
                        when (peek.readByte().toInt()) {
                            -0x80, 0x00 -> {
                                skip(toSkip)
                                return true
                            }
                            else -> {
                                toSkip += 2
                            }
                        }
                    }
                }
                else -> ++toSkip
            }
        }
        // When no prefix is found, the scanned bytes are dropped and false is returned so the
        // caller reads more.
        skip(toSkip)
        return false
    }

    override suspend fun close() {
        logger.d("Closing transport")
        // The receive loop is cancelled and joined before the channels close.
        coroutineContext[Job]?.cancelAndJoin()
        goDisconnected()
    }

    /**
     * receiveAsFlow fans out, so with several collectors each event reaches only one of them.
     */
    override val events: Flow<CroneCommand>
        get() = eventChannel.receiveAsFlow()

    override suspend fun getReaderInfo(timeout: Long?): ReaderInfo? = withContext(ioDispatcher) {
        // This goes through send(), so it shares the mutex and sequence matching, and it falls
        // back to the ten-second timeout when timeout is null.
        val info = send(
            CommandBuilder(
                153.toShort(),
                257
            ).data(byteArrayOf(0xc3.toByte(), 0xc2.toByte(), 0xcc.toByte(), 0xd3.toByte()))
                .build(),
            timeout
        ).let {
            // only a successful response carries the info
            (it as? Send.Successful)?.response
        }?.let {
            it.toDeviceInfo()
        } ?: run {
            logger.e("Cannot fetch device info")
            return@withContext null
        }

        // A missing serial or an unparsed product name yields null. The mac is passed through as
        // is.
        ReaderInfo(
            info.serial ?: run {
                logger.e("Cannot read serial number")
                return@withContext null
            },
            info.productName?.toReaderModel() ?: run {
                logger.e("Cannot parse reader model: ${info.productName}")
                return@withContext null
            },
            // The device info carries no colour (as the V1 reader sets it).
            ReaderColor.Unknown,
            info.mac
        )
    }

    override suspend fun send(command: CroneCommand, timeout: Long?): Send {
        // The lock is held across both the write and the wait, so requests never interleave.
        mutex.withLock {
            return withContext(ioDispatcher) {
                // One limit covers both the write and the wait and defaults to 10000 ms. When it
                // expires, the result is Send.Timeout.
                withTimeoutOrNull(timeout ?: 10000L) {
                    when (sendCommand(command)) {
                        true -> {
                            // Responses with another sequence are consumed and dropped.
                            responseChannel
                                .receiveAsFlow()
                                // response sequence equals request sequence
                                .filter { it.sequence == command.sequence }
                                .map { Send.Successful(it) }
                                .firstOrNull() ?: Send.ReceiveFailed
                        }
                        false -> Send.SendFailed
                    }
                }
            } ?: run {
                logger.d("Timeout for sending command with response. Request command: $command")
                Send.Timeout
            }
        }
    }

    override suspend fun sendWithoutResponse(command: CroneCommand): SendWithoutResponse {
        // It takes the same mutex as send(), so it waits while any request is still awaiting its
        // response.
        mutex.withLock {
            return withContext(ioDispatcher) {
                // This fixed limit covers only the write.
                withTimeoutOrNull(10000L) {
                    when (sendCommand(command)) {
                        true -> SendWithoutResponse.Successful
                        false -> SendWithoutResponse.Failed
                    }
                }
            } ?: run {
                logger.d("Timeout for sending command for response. Request command: $command")
                SendWithoutResponse.Timeout
            }
        }
    }

    override fun setEncryption(encryption: ChannelEncryption) {
        // The key applies to the next request sent and to encrypted containers received from now
        // on.
        this.encryption = encryption
    }

    override fun toString() = "Reader transport $type"
}
