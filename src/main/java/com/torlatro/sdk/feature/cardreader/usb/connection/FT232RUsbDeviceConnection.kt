/*
 * Drives an FT232R USB serial chip through a connection wrapper, on a coroutine scope made of the
 * given dispatcher and its own Job. Construction starts a read loop that strips the two status
 * bytes from each packet and sends the rest into a buffered channel. When a read returns null, the
 * loop closes the channel and sets connectedState to false. Writes are split into chunks of the
 * write endpoint's max packet size and sent by bulk transfer. initChip sends a chain of control
 * requests that stops at the first failure, and close tears the connection down in a fixed order.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceConnectionWrapper
import com.torlatro.sdk.io.toHexString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FT232RUsbDeviceConnection(
    dispatcher: CoroutineDispatcher,
    private val connectionWrapper: UsbDeviceConnectionWrapper,
    private val endpoints: ReadWriteEndpoints,
) : CoroutineScope, UsbDeviceConnection {
    /**
     * The scope's own Job lets close cancel the read loop and any pending writes in one step.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * The buffer lets the read loop run ahead of a slow consumer; once the buffer is full, send
     * suspends the loop.
     */
    private val dataChannel: Channel<ByteArray> = Channel(Channel.BUFFERED)

    override fun getDataChannel() = dataChannel

    /**
     * Starts true and is set to false only by goDisconnected.
     */
    val connectedState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private val logger = Log["FT232RUsbDeviceConnection"]

    init {
        // Reading begins as soon as the object exists, before initChip has run.
        readData()
    }

    /**
     * Both the read loop and close can reach this, so it may run twice; closing an already closed
     * channel has no further effect.
     */
    private fun goDisconnected() {
        dataChannel.close()
        connectedState.value = false
    }

    /**
     * Packets of two bytes or fewer carry no payload and are skipped. For example, a 5-byte packet
     * yields a 3-byte payload. The loop ends only when readWithUsbRequest returns null.
     */
    private fun readData() = launch {
        var bytes = connectionWrapper.readWithUsbRequest(endpoints.read)
        while (bytes != null) {
            // The first two bytes of every FT232R packet are modem status, not payload
            if (bytes.size > 2) {
                val payload = bytes.sliceArray(2 until bytes.size)
                logger.d("Data read: ${payload.toHexString()}")
                dataChannel.send(payload)
            }

            bytes = connectionWrapper.readWithUsbRequest(endpoints.read)
        }
        logger.e("Cannot read data, closing data channel")
        goDisconnected()
    }

    /**
     * For example, 150 bytes with a max packet size of 64 go out as chunks of 64, 64 and 22. A
     * short write returns false and leaves the rest unsent. Empty data sends nothing and returns
     * true.
     */
    override fun write(data: ByteArray): Deferred<Boolean> = async {
        val endpoint = endpoints.write

        val chunkSize = endpoint.maxPacketSize

        data.iterator().asSequence().chunked(chunkSize).map { it.toByteArray() }.forEach {
            val byteWriteCount = connectionWrapper.bulkTransfer(endpoint, it, 0)
            if (byteWriteCount < it.size) {
                logger.e("Cannot write to usb device. Written byte count: $byteWriteCount")
                return@async false
            }
        }
        return@async true
    }

    /**
     * The read loop is cancelled and joined before the wrapper is closed, and the channel is
     * closed last.
     */
    override suspend fun close() {
        connectionWrapper.releaseInterface(endpoints.endpointInterface)
        coroutineContext[Job]?.cancelAndJoin()
        connectionWrapper.close()
        goDisconnected()
    }

    override fun initChip(): Boolean =
        initChip(connectionWrapper)

    /**
     * Because && short-circuits, the steps run in this order, and a false result skips every later
     * step.
     */
    private fun initChip(wrapper: UsbDeviceConnectionWrapper): Boolean =
        reset(wrapper) &&
                setRequestToSend(wrapper) &&
                setDataTerminalReady(wrapper) &&
                setDataCharacteristics(wrapper) &&
                setFlowControl(wrapper) &&
                setBitrate(wrapper)

    private fun reset(wrapper: UsbDeviceConnectionWrapper): Boolean =
        setControlCommand(wrapper, 0, 0, 0)

    /**
     * The bitRate value is passed unchanged as the control request's value.
     */
    private fun setBitrate(wrapper: UsbDeviceConnectionWrapper, bitRate: Int = 26): Boolean =
        setControlCommand(wrapper, 3, bitRate, 0)

    /**
     * The index defaults to the interface id. A null buffer of length 0 means no data stage. A
     * negative response counts as failure, and any other response counts as success.
     */
    private fun setControlCommand(
        wrapper: UsbDeviceConnectionWrapper,
        request: Int,
        value: Int,
        index: Int = endpoints.endpointInterface.id
    ): Boolean {
        val buffer: ByteArray? = null
        val response = wrapper.controlTransfer(
            INPUT_PROTOCOL,
            request,
            value,
            index,
            buffer,
            0,
            DEFAULT_TIMEOUT
        )
        if (response < 0) {
            logger.d("Cannot control transfer. Response: $response request: $request, value: $value, index: $index")
            return false
        }
        return true
    }

    private fun setDataCharacteristics(
        wrapper: UsbDeviceConnectionWrapper,
        dataBits: Int = 8,
        stopBit: Int = STOP_BIT_1,
        parity: Int = PARITY_NONE
    ): Boolean =
        setControlCommand(wrapper, 4, getDataCharacteristics(dataBits, stopBit, parity))

    /**
     * Data bits go in the low bits, parity at bit 8 and stop bits at bit 11. With the defaults 8,
     * 0 and 0, the result is 8.
     */
    private fun getDataCharacteristics(dataBits: Int, stopBit: Int, parity: Int) =
        dataBits or (parity shl 8) or (stopBit shl 11)

    /**
     * The value ORs the DTR enable constant with the DTR mask.
     */
    private fun setDataTerminalReady(wrapper: UsbDeviceConnectionWrapper): Boolean =
        setControlCommand(wrapper, SET_MODEM_CONTROL, MODEM_CONTROL_DTR_ENABLE or MODEM_CONTROL_DTR_MASK)

    private fun setFlowControl(
        wrapper: UsbDeviceConnectionWrapper,
        flowControl: Int = FLOW_CONTROL_DISABLE
    ): Boolean =
        setControlCommand(wrapper, 2, flowControl)

    private fun setRequestToSend(wrapper: UsbDeviceConnectionWrapper): Boolean =
        setControlCommand(wrapper, SET_MODEM_CONTROL, MODEM_CONTROL_RTS_ENABLE or MODEM_CONTROL_RTS_MASK)

    companion object {
        // Passed as the controlTransfer timeout for every control command.
        private const val DEFAULT_TIMEOUT = 0

        private const val PARITY_NONE = 0
        private const val STOP_BIT_1 = 0
        private const val FLOW_CONTROL_DISABLE = 0x0
        // Request type used by every control command.
        private const val INPUT_PROTOCOL = 0x40

        private const val SET_MODEM_CONTROL = 0x1
        private const val MODEM_CONTROL_DTR_ENABLE = 0x101
        private const val MODEM_CONTROL_DTR_MASK = 1.shl(8)
        private const val MODEM_CONTROL_RTS_ENABLE = 0x202
        private const val MODEM_CONTROL_RTS_MASK = 2.shl(8)
    }
}
