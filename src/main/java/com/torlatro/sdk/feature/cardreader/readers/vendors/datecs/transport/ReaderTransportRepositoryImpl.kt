/*
 * Keeps the reader transports the SDK can talk to, keyed by the serial number each reader reports.
 * In single-connection mode, each getTransports call takes the mutex, drops transports whose
 * connected state is false, and probes newly attached supported USB devices and docks. In
 * multi-connection mode, the list comes from a StateFlow folded over the optional repository's
 * connections, which reuses transports per key and closes the ones whose key disappears. A watcher
 * started at construction closes USB devices whenever the first USB flag turns off. Each added
 * transport also gets a coroutine that deletes it once it disconnects.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepositoryKt.SUPPORTED_READER_MODELS_WIRED
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepositoryKt.SUPPORTED_USB_DEVICES
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepositoryKt.toSupportedUsbDevice
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.MultiReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderWithConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriterRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.DockReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.UsbReaderTransport
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ReaderTransportRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val usbFeatureManager: UsbFeatureManager,
    private val usbManager: UsbManager,
    private val usbReaderTransportFactory: UsbReaderTransport.Factory,
    private val dockReaderTransportFactory: DockReaderTransport.Factory,
    private val multiReaderTransportFactory: MultiReaderTransport.Factory?,
    private val transportReaderWriterRepository: TransportReaderWriterRepository?,
    private val multiReaderConnectionEnabled: Boolean,
) : ReaderTransportRepository, CoroutineScope {
    /**
     * A scope on the IO dispatcher with its own Job; the feature watcher and every disconnect
     * watcher run in it, and nothing shown here cancels it.
     */
    override val coroutineContext: CoroutineContext = ioDispatcher + Job()

    private val logger = Log.get("ReaderTransportRepository")

    private val mutex = Mutex()

    /**
     * Holds single-connection transports only, and is touched under the mutex on every path here.
     * Adding a second transport under a serial already present replaces the entry.
     */
    private val transports = mutableMapOf<String /* serial number */, TransportWithReaderInfo>()

    /**
     * The fold starts from an empty map. For each new connections map it first closes transports
     * whose key is gone, then maps every key to the old transport or a newly created one. Example:
     * old {A, B} and new {B, C} closes A, reuses B and creates C. With Lazily, the fold starts
     * only at the first collector; until then the value stays empty. Without a repository, the
     * flow is a fixed empty map.
     */
    override val multiConnectionTransports: StateFlow<Map<String, TransportWithReaderInfo>> =
        transportReaderWriterRepository?.let { repository ->
            repository.connections
                .runningFold(mapOf<String, TransportWithReaderInfo>()) { old, new ->
                    old.filterKeys { !new.containsKey(it) }
                        .values
                        .forEach { it.transport.close() } // close old transports

                    // With no factory, the fold always yields an empty map, so no multi transport
                    // is ever created or reused.
                    if (multiReaderTransportFactory == null) {
                        return@runningFold mapOf()
                    } else {
                        // reuse old transports and create new only for new readers
                        new.mapValues {
                            val transport = old[it.key]?.transport ?: multiReaderTransportFactory.create(it.key)
                            TransportWithReaderInfo(transport, it.value)
                        }
                    }
                }.stateIn(this, SharingStarted.Lazily, mapOf())
        } ?: MutableStateFlow(mapOf())


    override fun isMultiReaderConnectionEnabled() = multiReaderConnectionEnabled

    /**
     * Runs after the property initializers above, so the scope and the mutex already exist when
     * the watcher is launched.
     */
    init {
        closeUsbTransportsOnFeatureDisabled()
    }

    override suspend fun requestBluetoothConnection(serialNumber: String) {
        transportReaderWriterRepository?.requestBluetoothConnection(serialNumber)
    }

    override suspend fun cancelBluetoothConnection(serialNumber: String) {
        transportReaderWriterRepository?.cancelBluetoothConnection(serialNumber)
    }

    override suspend fun disconnect(serialNumber: String) {
        transportReaderWriterRepository?.disconnect(serialNumber)
    }

    override suspend fun getTransports(): List<TransportWithReaderInfo> =
        withContext(ioDispatcher) {
            // Single mode returns from inside withLock, so the refresh and the snapshot are made
            // under one lock. Multi mode reads the flow's current value without locking.
            if (!multiReaderConnectionEnabled) {
                mutex.withLock {
                    refreshTransports()
                    return@withContext transports.values.toList()
                }
            }

            return@withContext multiConnectionTransports.value.values.toList()
        }

    override suspend fun getConnectedReaderInfoList(): List<ReaderWithConnection> =
        getTransports().map { it.readerWithConnection }

    /**
     * NonCancellable keeps a cancelled caller from stopping the deletions or probes partway.
     * Because each deletion waits three seconds, two stale transports hold the mutex for at least
     * six seconds.
     */
    private suspend fun refreshTransports() =
        withContext(NonCancellable) {
            deleteStaleTransports()
            addNewUsbTransports()
        }

    private suspend fun addNewUsbTransports() {
        // USB devices already owned by a known transport, so they are not probed a second time.
        val readerUsbDeviceList = transports
            .asSequence()
            .flatMap { it.value.readerWithConnection.connections.value }
            .filterIsInstance<ReaderConnection.Usb>()
            .map { it.usbDevice }
            .toSet()

        // Keeps attached devices of a supported type that no transport owns yet, either as a plain
        // USB connection or as a dock.
        val newDevices = usbManager.getAttachedDevices()
            .filter { SUPPORTED_USB_DEVICES.contains(toSupportedUsbDevice(it)) }
            .filterNot { it in readerUsbDeviceList }
            .filterNot { device -> transports.values.any { ReaderConnection.Dock(device) in it.readerWithConnection.connections.value } }

        for (device in newDevices) {
            val transport: ReaderTransport? = when {
                device.isDock -> {
                    if (usbFeatureManager.dockTransportFeature.value) {
                        dockReaderTransportFactory.create(device)
                    } else {
                        null
                    }
                }
                // Either USB flag is enough to create the transport here; whether the reported
                // model fits the enabled flag is checked only after the reader answers.
                usbFeatureManager.usbTransportFeature.value || usbFeatureManager.usbTransportFeatureV2.value -> {
                    usbReaderTransportFactory.create(device)
                }
                else -> null
            }
            if (transport == null) {
                logger.d("Cannot create transport for usb device because flag is off. Device: $device")
                continue
            }
            // The connection type follows the device: a dock gets a Dock connection and any other
            // device a Usb connection, each in a one-item flow.
            val readerWithConnection = transport.getReaderInfo { serialNumber, readerModel, readerColor, bluetoothAddress ->
                if (device.isDock) {
                    ReaderWithConnection(
                        ReaderInfo(serialNumber, readerModel, readerColor, bluetoothAddress),
                        MutableStateFlow(listOf(ReaderConnection.Dock(device))),
                    )
                } else {
                    ReaderWithConnection(
                        ReaderInfo(serialNumber, readerModel, readerColor, bluetoothAddress),
                        MutableStateFlow(listOf(ReaderConnection.Usb(device))),
                    )
                }
            }

            // For a USB device the flag must also match the reported model; a dock needs only the
            // dock flag checked above. The first flag allows SUPPORTED_READER_MODELS_WIRED, and V2
            // allows only DatecsV2. A rejected device is closed and kept out of the map, so the
            // next refresh probes it again.
            val usbTransportEnabledForReaderModel = usbFeatureManager.usbTransportFeature.value && SUPPORTED_READER_MODELS_WIRED.contains(readerWithConnection?.info?.readerModel)
            val v2ProtocolTransportEnabledForReaderModel = usbFeatureManager.usbTransportFeatureV2.value && readerWithConnection?.info?.readerModel == ReaderModel.DatecsV2

            // Rejects a reader that gave no info, or a non-dock reader whose model matches no
            // enabled flag. Example: with only V2 on, a reader reporting DatecsV3 is closed here.
            if (readerWithConnection == null || (device.isDock || usbTransportEnabledForReaderModel || v2ProtocolTransportEnabledForReaderModel).not()) {
                logger.e("Cannot fetch reader info for usb device: $device")
                transport.close()
            } else {
                addTransport(readerWithConnection, transport)
            }
        }
    }

    /**
     * Records the transport and starts its disconnect watcher, so the entry leaves the map by
     * itself once the link drops.
     */
    private fun addTransport(readerWithConnection: ReaderWithConnection, transport: ReaderTransport) {
        logger.d("Adding transport. Device: $readerWithConnection")
        transports[readerWithConnection.info.serialNumber] = TransportWithReaderInfo(transport, readerWithConnection)
        deleteTransportOnDisconnect(readerWithConnection, transport)
    }

    /**
     * Reacts to every false value of the first USB flag only. It closes USB connections but not
     * Dock ones, and it leaves the map entries in place.
     */
    private fun closeUsbTransportsOnFeatureDisabled() {
        usbFeatureManager.usbTransportFeature
            .filter { !it }
            .onEach {
                mutex.withLock {
                    transports
                        .values
                        .flatMap { it.readerWithConnection.connections.value }
                        .filterIsInstance<ReaderConnection.Usb>()
                        .forEach {
                            usbManager.close(it.usbDevice)
                        }
                }
            }
            .launchIn(this)
    }

    /**
     * filterValues builds a new map, so removing entries from transports while iterating its keys
     * is allowed.
     */
    private suspend fun deleteStaleTransports() =
        transports.filterValues { !it.transport.connectedState.value }
            .keys
            .forEach { serialNumber ->
                deleteTransport(serialNumber)
            }

    private suspend fun deleteTransport(serialNumber: String) {
        logger.d("Deleting transport. Serial number: $serialNumber")
        transports.remove(serialNumber)?.transport?.close()
        // Each deletion waits three seconds, and every caller here holds the mutex during the
        // wait.
        delay(3_000)
    }

    /**
     * One coroutine per added transport. It suspends until connectedState first reads false, then
     * deletes under the mutex. If a refresh already removed the entry, remove returns null and
     * nothing is closed, but the three-second wait still runs.
     */
    private fun deleteTransportOnDisconnect(readerInfo: ReaderWithConnection, readerTransport: ReaderTransport) =
        launch {
            readerTransport.connectedState.first { !it }
            logger.d("Transport for reader ${readerInfo.info.serialNumber} is disconnected")
            mutex.withLock {
                deleteTransport(readerInfo.info.serialNumber)
            }
        }

    /**
     * Sends a device-info command and maps the reply through the given builder. A timeout, a
     * failed send, a reply that cannot be parsed, or a missing serial number or model yields null.
     */
    private suspend fun <T> ReaderTransport.getReaderInfo(function: (String, ReaderModel, ReaderColor, String?) -> T): T? {
        val getDeviceInfoCommandData = byteArrayOf(-61, -62, -52, -45)
        val getDeviceInfoCommand = CommandBuilder(0x99, 0x0101).data(getDeviceInfoCommandData).build()
        // Returns null if the send takes longer than three seconds or if the result is not
        // Send.Successful.
        val deviceInfo = withTimeoutOrNull(3_000) {
            (send(getDeviceInfoCommand) as? Send.Successful)?.response?.toDeviceInfo()
        }
        if (deviceInfo == null) {
            logger.e("Cannot fetch device info")
            return null
        }

        val serialNumber = deviceInfo.serial
        if (serialNumber == null) {
            logger.e("Cannot read serial number")
            return null
        }

        // A missing product name and an unknown one both give null here, so the reader is
        // rejected.
        val readerModel = deviceInfo.productName?.let { it.toReaderModel() }
        if (readerModel == null) {
            logger.e("Cannot parse reader model: ${deviceInfo.productName}")
            return null
        }

        // The device info carries no colour (as the V1 reader sets it).
        return function(serialNumber, readerModel, ReaderColor.Unknown, deviceInfo.mac)
    }

    /**
     * Exact, case-sensitive match on the product name; any other string maps to null.
     */
    private fun String.toReaderModel(): ReaderModel? =
        when (this) {
            "zalsaVel Card Reader Two" -> ReaderModel.DatecsV2
            "zalsaVel Card Reader Three" -> ReaderModel.DatecsV3
            else -> null
        }
}
