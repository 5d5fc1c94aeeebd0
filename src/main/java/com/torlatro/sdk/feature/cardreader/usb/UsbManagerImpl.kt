/*
 * Manages USB connections with at most one cached connection per device. `read` and `write` open
 * that connection lazily through `connectInternal`, which finds the attached device, picks an
 * interface with IN and OUT endpoints, opens and claims it, and has the factory build the
 * connection. Every create and close runs under one mutex, emits a Connected or Disconnected event
 * and republishes the map's keys to `connectedDevices`. A detachment listener, started in `init`
 * on this class's own scope, closes connections for devices that are unplugged.
 */
package com.torlatro.sdk.feature.cardreader.usb

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.connection.ReadWriteEndpoints
import com.torlatro.sdk.feature.cardreader.usb.connection.UsbDeviceConnection
import com.torlatro.sdk.feature.cardreader.usb.connection.UsbDeviceConnectionFactory
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceWrapper
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbManagerWrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class UsbManagerImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val usbManagerWrapper: UsbManagerWrapper,
    private val deviceConnectionFactory: UsbDeviceConnectionFactory
) : CoroutineScope, UsbManager {
    private val logger = Log.get("UsbManager")

    private val mutex = Mutex()
    private val deviceConnections = mutableMapOf<UsbDevice, UsbDeviceConnection>()

    /**
     * Returns null if the device is no longer attached, has no suitable interface, or cannot be
     * opened. Because `withLock` is inline, each `return null` exits the whole function and still
     * releases the lock. Holding the lock for the full sequence stops two concurrent calls for one
     * device from both opening it.
     */
    private suspend fun connectInternal(device: UsbDevice): UsbDeviceConnection? = mutex.withLock {
        // Reuse an already open connection for this device.
        deviceConnections[device]?.let { return@withLock it }

        val deviceWrapper =
            (usbManagerWrapper.attachedDevices as List<UsbDeviceWrapper>).firstOrNull { it.toUsbDevice() == device } ?: run {
                logger.e("Cannot find device: $device. Maybe disconnected?")
                return null
            }

        // Pick the first interface that has both an IN and an OUT endpoint.
        val (interface_, endpoints) =
            deviceWrapper.interfaces.asSequence().map { it to it.endpoints }.mapNotNull { (interface_, endpoints) ->
                val endpointIn = endpoints.firstOrNull { it.direction == DataDirection.IN }
                    ?: return@mapNotNull null
                val endpointOut = endpoints.firstOrNull { it.direction == DataDirection.OUT }
                    ?: return@mapNotNull null
                // The interface is kept next to its endpoints because `claimInterface` needs it
                // below. The sequence is lazy, so for interfaces [IN only, IN+OUT, IN+OUT] it
                // checks only the first two and picks the second.
                interface_ to ReadWriteEndpoints(interface_, endpointIn, endpointOut)
            }.firstOrNull() ?: run {
                logger.e("Couldn't find any interface with read and write endpoints. Device: $device")
                return null
            }

        val connection =
            usbManagerWrapper.openDevice(deviceWrapper) ?: run {
                logger.e("Cannot connect to device: $device")
                return null
            }

        connection.claimInterface(interface_)

        // If the factory returns null, nothing is cached and no event is sent, so the next read or
        // write tries the whole setup again.
        deviceConnectionFactory.create(device, connection, endpoints)?.also {
            deviceConnections[device] = it
            deviceConnectionEvents.emit(DeviceConnectionEvent.Connected(device))
            // `toSet` copies the keys, so later map changes do not alter the published value. The
            // state flow skips sets that are equal to the current one.
            connectedDevices.value = deviceConnections.keys.toSet()
            logger.d("Connection is created for device: $device")
        }
    }

    private fun disconnectOnDetach() {
        (usbManagerWrapper.deviceDetachments as Channel<UsbDeviceWrapper>).receiveAsFlow().map { it.toUsbDevice() }
            .onEach { usbDevice ->
                logger.d("Usb device: $usbDevice is detached, disconnecting")
                // `close` does nothing for a device that has no cached connection, so detaching an
                // unused device emits no event.
                close(usbDevice)
            }.launchIn(this)
    }

    override val coroutineContext: CoroutineContext = ioDispatcher + Job()

    /**
     * `receiveAsFlow` hands each attachment to only one collector, even if several collectors are
     * active.
     */
    override val deviceAttachments: Flow<UsbDevice> =
        (usbManagerWrapper.deviceAttachments as Channel<UsbDeviceWrapper>).receiveAsFlow().map { it.toUsbDevice() }

    override val deviceConnectionEvents = MutableSharedFlow<DeviceConnectionEvent>()

    override val connectedDevices = MutableStateFlow<Set<UsbDevice>>(emptySet())

    /**
     * This block must stay below `coroutineContext`, because `launchIn(this)` reads that property.
     */
    init {
        disconnectOnDetach()
    }

    /**
     * A second close of the same device returns early, so only one Disconnected event is emitted.
     */
    override suspend fun close(device: UsbDevice) = mutex.withLock {
        val connection = deviceConnections.remove(device) ?: return@withLock
        connection.close()
        logger.d("Connection is closed for device: $device")
        deviceConnectionEvents.emit(DeviceConnectionEvent.Disconnected(device))
        connectedDevices.value = deviceConnections.keys.toSet()
    }

    override fun getAttachedDevices(permittedOnly: Boolean): List<UsbDevice> {
        usbManagerWrapper.flushCachedDeviceAttachmentEvents()
        return (usbManagerWrapper.attachedDevices as List<UsbDeviceWrapper>).asSequence()
            .filter { !permittedOnly || usbManagerWrapper.hasPermission(it) }
            .map { it.toUsbDevice() }.toList()
    }

    override val deviceAttachmentEvents get() = usbManagerWrapper.deviceAttachmentEvents as SharedFlow<DeviceAttachmentEvent>

    /**
     * Waits for the next packet on the connection's data channel. It returns null if the
     * connection can't be made or the channel was closed, for example by `close`.
     */
    override suspend fun read(device: UsbDevice): ByteArray? = withContext(ioDispatcher) {
        val connection = connectInternal(device) ?: return@withContext null
        try {
            connection.dataChannel.receive()
        } catch (e: ClosedReceiveChannelException) {
            null
        }
    }

    /**
     * Suspends until the connection reports whether the write succeeded. It returns false if no
     * connection could be made.
     */
    override suspend fun write(device: UsbDevice, data: ByteArray): Boolean = withContext(ioDispatcher) {
        val connection = connectInternal(device) ?: return@withContext false
        connection.write(data).await()
    }
}
