/*
 * Keeps a map from reader serial number to a connected reader by folding availability events from
 * two sources: USB devices, starting with those already attached and then following attach and
 * detach events, and Bluetooth addresses, following Add and Cancel requests sent through a
 * channel. Reads, writes and disconnects look up the current map entry by serial number. Each
 * attach or Add gets a fresh Job that its producer is given as closeRequest. A detach, a Cancel,
 * or a repeated attach or Add for the same key cancels and joins the earlier Job first.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.usb.DeviceAttachmentEvent
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlin.coroutines.CoroutineContext

@Suppress("LongParameterList")
internal class TransportReaderWriterRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    internal val bluetooth: Bluetooth,
    internal val usbManager: UsbManager,
    internal val readerWriterFactory: TransportReaderWriter.Factory,
    internal val readerTransportFactory: ReaderTransport.Factory
) : TransportReaderWriterRepository, CoroutineScope {
    /**
     * The class is its own scope with a fresh Job on the IO dispatcher; both state flows start
     * eagerly in it, and each ConnectedReader is handed this Job.
     */
    override val coroutineContext: CoroutineContext = ioDispatcher + Job()
    internal val logger = Log.get("TransportReaderWriterRepository")
    /**
     * Channel() is a rendezvous channel, so each send suspends until the Bluetooth flow receives
     * the request; consumeAsFlow lets that flow be collected only once.
     */
    private val bluetoothConnectionRequests: Channel<BluetoothConnectionRequest> = Channel()

    /**
     * The availability getters are declared below but have no backing field, so they run here;
     * they read only logger, the request channel and usbManager, which must stay initialized above
     * this property.
     */
    private val readerWriters: StateFlow<Map<String, ConnectedReader>> =
        merge(usbAvailabilities, bluetoothAvailabilities)
            .runningFold(mapOf<String, ConnectedReader>()) { connectedReaders, availability ->
                logger.d("New availability event: $availability")
                // USB and Bluetooth events for the same serial number update one shared
                // ConnectedReader.
                val serialNumber = availability.info.serialNumber

                val connectedReader: ConnectedReader =
                    connectedReaders[serialNumber] ?: ConnectedReader(
                        ioDispatcher, coroutineContext.job,
                        availability.info
                    )

                // The update may add or remove a link; the check below decides whether the entry
                // stays.
                connectedReader.update(availability)

                // A reader left without reader-writers is disconnected and dropped, so a later
                // event for that serial number builds a new ConnectedReader.
                if (connectedReader.hasReaderWriters()) {
                    connectedReaders + (serialNumber to connectedReader)
                } else {
                    logger.d("Closing writers for ${availability.info}")
                    connectedReader.disconnect()
                    connectedReaders - serialNumber
                }
            }
            .stateIn(this, SharingStarted.Eagerly, mapOf<String, ConnectedReader>())

    /**
     * Each entry is exposed as a ReaderWithConnection holding the reader's info and connections,
     * recomputed whenever readerWriters emits.
     */
    override val connections =
        readerWriters.map { readers -> readers.mapValues { ReaderWithConnection(it.value.readerInfo, it.value.connections) } }.stateIn(
            this,
            SharingStarted.Eagerly,
            emptyMap()
        )

    override suspend fun cancelBluetoothConnection(address: String) {
        logger.d("Cancelling bluetooth connection for $address")
        bluetoothConnectionRequests.send(BluetoothConnectionRequest.Cancel(address = address))
    }

    override suspend fun disconnect(serialNumber: String) {
        logger.d("Disconnecting from $serialNumber")
        // An unknown serial number is ignored.
        readerWriters.value[serialNumber]?.disconnect()
    }

    override suspend fun disconnectFromDock(serialNumber: String) {
        readerWriters.value[serialNumber]?.disconnectFromDock()
    }

    /**
     * Returns null when no reader is mapped for the serial number.
     */
    override suspend fun read(serialNumber: String): ByteArray? =
        readerWriters.value[serialNumber]?.read()

    override suspend fun requestBluetoothConnection(address: String) {
        logger.d("Requesting bluetooth connection for $address")
        bluetoothConnectionRequests.send(BluetoothConnectionRequest.Add(address = address))
    }

    override suspend fun write(serialNumber: String, bytes: ByteArray): Boolean {
        // Returns false when no reader is mapped, or else the reader's write result.
        readerWriters.value[serialNumber]?.let {
            return it.write(bytes)
        } ?: run {
            return false
        }
    }

    private val bluetoothAvailabilities: Flow<ReaderWriterAvailability>
        get() {
            // Created once per getter call, so only this flow uses it; onEach writes it and
            // flatMapMerge reads it.
            val closeRequests = mutableMapOf<String, Job>()

            return bluetoothConnectionRequests.consumeAsFlow()
                .onEach {
                    when (it) {
                        is BluetoothConnectionRequest.Add -> {
                            logger.d("Adding bluetooth request ${it.address}")
                            // The earlier producer for this address is stopped and awaited before
                            // the new Job replaces it.
                            closeRequests[it.address]?.cancelAndJoin()
                            closeRequests[it.address] = Job()
                        }

                        is BluetoothConnectionRequest.Cancel -> {
                            logger.d("Cancelling bluetooth request ${it.address}")
                            // A Cancel for an unknown address does nothing, and no Cancel goes
                            // downstream.
                            closeRequests.remove(it.address)?.cancelAndJoin()
                        }
                    }
                }
                .filterIsInstance<BluetoothConnectionRequest.Add>()
                .flatMapMerge {
                    logger.d("Get bt availability ${it.address}")
                    // getValue finds the Job stored by onEach, because the transform runs for each
                    // Add before the next request reaches onEach; producers then run concurrently.
                    getBluetoothAvailability(it.address, closeRequests.getValue(it.address))
                }
        }

    /**
     * The producer keeps the reader's Bluetooth link until a Cancel or a later Add for this
     * address cancels closeRequest.
     */
    private fun getBluetoothAvailability(address: String, closeRequest: Job) = channelFlow {
        logger.d("Connecting to $address")
        // The producer runs in this channelFlow's scope and sends availabilities into it until it
        // returns.
        BluetoothAvailabilityProducer(closeRequest, this@TransportReaderWriterRepositoryImpl, address)(this)
    }

    private val usbAvailabilities: Flow<ReaderWriterAvailability>
        get() {
            val closeJobs = mutableMapOf<UsbDevice, Job>()

            // Devices attached before subscribing are replayed as Attached events first, so they
            // are picked up too.
            return usbManager.deviceAttachmentEvents.onSubscription {
                emitAll(usbManager.getAttachedDevices().asFlow().map { DeviceAttachmentEvent.Attached(it) })
            }
                .onEach {
                    when (it) {
                        is DeviceAttachmentEvent.Attached -> {
                            logger.d("Usb device is attached")
                            // A second Attached for the same device, with no Detached in between,
                            // stops the earlier producer; the map relies on UsbDevice equality.
                            closeJobs[it.usbDevice]?.cancelAndJoin()
                            closeJobs[it.usbDevice] = Job()
                        }

                        is DeviceAttachmentEvent.Detached -> {
                            logger.d("Usb device is detached")
                            closeJobs.remove(it.usbDevice)?.cancelAndJoin()
                        }
                    }
                }
                .filterIsInstance<DeviceAttachmentEvent.Attached>()
                .flatMapMerge { getUsbAvailability(it.usbDevice, closeJobs.getValue(it.usbDevice)) }
        }

    /**
     * The producer tries the device until the attachment's closeRequest is cancelled on detach.
     */
    private fun getUsbAvailability(usbDevice: UsbDevice, closeRequest: Job) = channelFlow {
        // The producer sends this device's availabilities into the channelFlow scope.
        UsbAvailabilityProducer(closeRequest, usbDevice, this@TransportReaderWriterRepositoryImpl)(this)
    }
}
