/*
 * Wraps an open USB device connection, streaming inbound packets into a buffered channel and
 * writing outbound data in endpoint-sized chunks. Construction starts a read loop in the class's
 * own Job, and a null read or close ends it, closes the channel and sets connectedState to false.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceConnectionWrapper
import com.torlatro.sdk.io.toHexString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class DefaultUsbDeviceConnection(
    dispatcher: CoroutineDispatcher,
    private val connectionWrapper: UsbDeviceConnectionWrapper,
    private val endpoints: ReadWriteEndpoints
) : UsbDeviceConnection, CoroutineScope by (CoroutineScope(dispatcher) + Job()) {

    val connectedState = MutableStateFlow(true)
    /**
     * Send suspends once the buffer is full, pausing reads until a consumer drains the channel.
     */
    private val dataChannel = Channel<ByteArray>(Channel.BUFFERED)

    override fun getDataChannel() = dataChannel
    private val logger = Log["UsbDeviceConnection"]

    init {
        // The channel and logger are declared above this block so they exist before the loop first
        // runs.
        readData()
    }

    private fun CoroutineScope.readData() = launch {
        while (true) {
            val data = connectionWrapper.readWithUsbRequest(endpoints.read)
            logger.d("Data read: ${data?.toHexString()}")
            if (data == null) {
                logger.e("Cannot read data, closing data channel")
                goDisconnected()
                break
            } else {
                dataChannel.send(data)
            }
        }
    }

    private fun goDisconnected() {
        dataChannel.close()
        connectedState.value = false
    }

    override fun initChip(): Boolean {
        // No need to init anything for USB connection
        return true
    }

    override suspend fun close() {
        connectionWrapper.releaseInterface(endpoints.endpointInterface)
        // This cancels the read loop and any pending write and waits for them to end before the
        // wrapper is closed.
        coroutineContext[Job]?.cancelAndJoin()
        connectionWrapper.close()
        goDisconnected()
    }

    override fun write(data: ByteArray) = async {
        connectionWrapper.run {
            val writeEndpoint = endpoints.write
            val maxPacketSize = writeEndpoint.maxPacketSize
            // The result is true only if every chunk is fully written, and empty data yields true.
            // With maxPacketSize 64, 150 bytes go as 64, 64 and 22, and a short write skips the
            // remaining chunks.
            data.asSequence()
                .chunked(maxPacketSize)
                .map {
                    it.toByteArray()
                }
                .all { chunk ->
                    val writtenCount = bulkTransfer(writeEndpoint, chunk, 0)
                    (writtenCount >= chunk.size).also { isSuccess ->
                        if (!isSuccess) {
                            logger.e("Cannot write to usb device. Written byte count: $writtenCount")
                        }
                    }
                }
        }
    }
}
