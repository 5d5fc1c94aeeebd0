/*
 * Adapts a repository byte channel, keyed by this serial number, into a reader transport. The
 * factory builds a transport whose reads and writes go through the repository for this serial
 * number, and every protocol call, flow and the coroutine context are delegated to it.
 * Construction starts a collector that watches this serial number's connections; while the first
 * connection is a dock, it runs a heartbeat over the same transport and, once a send fails,
 * disconnects from the dock.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.Send
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalCoroutinesApi::class)
internal class MultiReaderTransportImpl(
    internal val serialNumber: String,
    factory: ReaderTransport.Factory,
    internal val readerWriterRepository: TransportReaderWriterRepository
) : MultiReaderTransport {

    private val logger = Log.get("MultiReaderTransport")
    private val readerTransport: ReaderTransport = factory.create(TransportType.Bluetooth, ::readData, ::writeData)

    /**
     * This block must stay below the readerTransport property: launch reads coroutineContext,
     * which comes from that transport.
     */
    init {
        handleHeartBeat()
    }

    // Runs a heartbeat while the reader is connected through a dock, then disconnects it from the dock
    private fun handleHeartBeat() = launch {
        // Maps without an entry for this serial number are dropped, and transformLatest switches
        // to the newest inner connections flow.
        val connection = readerWriterRepository.connections
            .mapNotNull { it[serialNumber] }
            .transformLatest { emitAll(it.connections) }
        // Only the first connection of each list is checked, and empty lists are skipped; a newer
        // value cancels a running heartbeat through collectLatest.
        connection
            .mapNotNull { it.firstOrNull() }
            .collectLatest {
                when (it) {
                    is ReaderConnection.Dock -> {
                        // 3000 ms is the timeout for each send, not the interval between
                        // heartbeats.
                        runHeartBeat(3000L)
                        // Reached only when a send returns something other than Send.Successful;
                        // cancellation by collectLatest skips this call.
                        readerWriterRepository.disconnectFromDock(serialNumber)
                    }
                    else -> Unit
                }
            }
    }

    private suspend fun readData(): ByteArray? {
        return readerWriterRepository.read(serialNumber)
    }

    private suspend fun writeData(data: ByteArray): Boolean {
        return readerWriterRepository.write(serialNumber, data)
    }

    override fun setEncryption(encryption: ChannelEncryption) = readerTransport.setEncryption(encryption)

    override val coroutineContext: CoroutineContext
        get() = readerTransport.coroutineContext

    override val connectedState: StateFlow<Boolean>
        get() = readerTransport.connectedState

    override val type: TransportType
        get() = readerTransport.type

    override suspend fun getReaderInfo(timeout: Long?) = readerTransport.getReaderInfo(timeout)

    override suspend fun send(message: CroneCommand, timeout: Long?) = readerTransport.send(message, timeout)

    override suspend fun sendWithoutResponse(message: CroneCommand) = readerTransport.sendWithoutResponse(message)

    override val events: Flow<CroneCommand>
        get() = readerTransport.events

    override suspend fun close() {
        readerTransport.close()
    }

    // Keeps sending the command every 500 ms until a send fails
    private suspend fun runHeartBeat(timeout: Long) {
        logger.d("Starting heartbeat")
        try {
            // If even the first send is not Send.Successful, the loop body never runs.
            var result = send(CommandBuilder(1, 510).build(), timeout)
            while (result is Send.Successful) {
                logger.d("Heartbeat is successful")
                delay(500)
                result = send(CommandBuilder(1, 510).build(), timeout)
            }
            logger.e("Heartbeat is failed for $serialNumber")
        } finally {
            // Also runs when the coroutine is cancelled mid-send or mid-delay.
            logger.d("Stopping heartbeat")
        }
    }
}
