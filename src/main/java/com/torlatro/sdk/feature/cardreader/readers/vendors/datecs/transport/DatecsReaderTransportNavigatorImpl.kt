/*
 * Connects to a Datecs card reader, choosing a transport from the util or falling back to
 * Bluetooth by invoking the caller's action. Connect launches a private scope; outside
 * multi-reader mode, it holds the mutex while waiting for a reader update and Bluetooth shutdown
 * before choosing. It then watches for higher-priority transports and reports one once no
 * transactions are active. Commands and encryption run on the current transport under the same
 * mutex, or go to the Bluetooth action when there is none. Disconnect clears the scope, transport
 * and transportType, and remembers the last type.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.ReaderTransportUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DatecsReaderTransportNavigatorImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val bluetoothPeripheral: Peripheral,
    internal val readerTransportUtil: ReaderTransportUtil,
    private val transactionsManager: TransactionsManager,
) : DatecsReaderTransportNavigator {
    /**
     * Previously connected reader transport
     */
    @Volatile
    override var previousActiveTransportType: TransportType? = null

    /**
     * Null while disconnected, Bluetooth after the fallback, otherwise the chosen transport's
     * type; it is also the default starting point for waitForHigherPriorityTransport.
     */
    override val transportType = MutableStateFlow<TransportType?>(null)
    /**
     * Serializes connection setup, disconnect and every command or encryption action; the event
     * listener runs outside it.
     */
    internal val mutex = Mutex()
    /**
     * Non-null from connect until disconnect and used as the "already connected" guard, even while
     * the connection is still being set up.
     */
    private var scope: CoroutineScope? = null
    internal val logger = Log.get("DatecsReaderTransportNavigator")

    /**
     * Null while on Bluetooth or disconnected; runOnTransport reads it without the mutex, from the
     * caller's thread.
     */
    @Volatile
    private var transport: ReaderTransport? = null

    override fun connect(
        bluetoothAction: () -> Unit,
        onConnected: () -> Unit,
        onDisconnected: () -> Unit,
        onEvent: (CroneCommand) -> Unit,
        onHigherPriorityTransportFound: () -> Unit,
        isUpdatingReader: Boolean,
    ) {
        if (scope != null) {
            logger.w("Already connected")
            return
        }

        val newScope = createScope()
        scope = newScope
        newScope.launch {
            // The multi-reader path skips the mutex, the update and shutdown waits, and the
            // higher-priority watch.
            if (readerTransportUtil.isMultiReaderConnectionEnabled()) {
                connectMultiReader(
                    bluetoothAction, onConnected, onDisconnected, onEvent
                )
            } else {
                mutex.withLock {
                    // After the 30 second limit the connection goes on, whether or not the update
                    // finished.
                    if (isUpdatingReader) {
                        // Waits up to 30 seconds while the reader is updating
                        withTimeoutOrNull(30_000) {
                            awaitReaderUpdate()
                        }
                    }

                    waitForBluetoothPeripheralShutdown()

                    connectInternal(bluetoothAction, onConnected, onDisconnected, onEvent)
                }

                // Runs after the mutex is released, so commands can use the new transport while
                // this waits.
                logger.d("Waiting for higher priority transport than ${transportType.value}")
                if (waitForHigherPriorityTransport()) {
                    logger.d("A possible higher priority transport is detected")
                    onHigherPriorityTransportFound.invoke()
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the mutex is free, so it waits out any connection setup
     * holding it, up to the update and shutdown timeouts.
     */
    override fun disconnect(bluetoothAction: () -> Unit, onDisconnected: () -> Unit) = runBlocking {
        mutex.withLock {
            // onDisconnected returns Unit, so the Bluetooth action runs only when there is no
            // wired transport.
            transport?.let {
                if (readerTransportUtil.isMultiReaderConnectionEnabled()) readerTransportUtil.disconnect() else it.close()
                onDisconnected.invoke()
            } ?: bluetoothAction.invoke()

            // Cancelling the scope's job stops the event listener, the higher-priority watch and
            // queued transport actions before the state is cleared.
            scope?.coroutineContext?.get(Job)?.cancelAndJoin()
            scope = null
            transport = null
            // Only a set type is recorded, so disconnecting before any transport was chosen keeps
            // the earlier previousActiveTransportType.
            if (transportType.value != null) {
                previousActiveTransportType = transportType.value
                transportType.value = null
            }
        }
    }

    /**
     * isSleepMode is passed on as hasResponse; onConnected is the success callback, onEvent the
     * failure callback and onDisconnected the timeout callback.
     */
    override fun sendCommand(
        command: CroneCommand,
        isSleepMode: Boolean,
        bluetoothAction: () -> Unit,
        onConnected: (CroneCommand) -> Unit,
        onEvent: () -> Unit,
        onDisconnected: () -> Unit
    ) = runOnTransport(bluetoothAction) {
        transmitCommand(it, isSleepMode, command, onConnected, onEvent, onDisconnected)
    }

    /**
     * Like sendCommand, this goes to the Bluetooth action when no wired transport is set.
     */
    override fun setEncryption(encryption: ChannelEncryption, bluetoothAction: () -> Unit) = runOnTransport(
        bluetoothAction
    ) {
        applyEncryption(it, encryption)
    }

    /**
     * The transport and its type are published before onConnected runs, so commands sent from that
     * callback find the transport.
     */
    internal suspend fun connectInternal(
        bluetoothAction: () -> Unit,
        onConnected: () -> Unit,
        onDisconnected: () -> Unit,
        onEvent: (CroneCommand) -> Unit
    ) {
        when (val transport = getAvailableTransport()) {
            is AvailableTransport.Transport -> {
                logger.d("Connected to ${transport.value}")

                this.transport = transport.value
                transportType.value = transport.value.type

                // The listener is launched in the connection scope, so disconnect cancels it.
                scope?.let { listenEvents(it, transport.value, onEvent, onDisconnected) }

                onConnected.invoke()
            }
            AvailableTransport.BluetoothTransport -> {
                logger.d("Connecting to bluetooth")
                // Clearing the transport makes runOnTransport route later commands to the
                // Bluetooth action.
                this.transport = null
                transportType.value = TransportType.Bluetooth

                bluetoothAction.invoke()
            }
        }
    }

    /**
     * The multi-reader path: the util asks for the reader's Bluetooth connection and waits for its
     * transport, then the connection goes on as in connectInternal.
     */
    private suspend fun connectMultiReader(
        bluetoothAction: () -> Unit,
        onConnected: () -> Unit,
        onDisconnected: () -> Unit,
        onEvent: (CroneCommand) -> Unit
    ) = connectInternal(bluetoothAction, onConnected, onDisconnected, onEvent)

    /**
     * An updating reader restarts, so its USB device is attached again once the update is done.
     */
    private suspend fun awaitReaderUpdate() = readerTransportUtil.waitForUsbDeviceAttachment()

    /**
     * The callers pass whether the command has a response as isSleepMode.
     */
    private suspend fun transmitCommand(
        transport: ReaderTransport,
        hasResponse: Boolean,
        command: CroneCommand,
        onSuccess: (CroneCommand) -> Unit,
        onFailure: () -> Unit,
        onTimeout: () -> Unit
    ) = SendCommandAction(hasResponse, command, onSuccess, onFailure, onTimeout)(transport)

    private suspend fun applyEncryption(transport: ReaderTransport, encryption: ChannelEncryption) =
        SetEncryptionAction(encryption)(transport)

    private suspend fun collectEvents(
        transport: ReaderTransport,
        onDisconnected: () -> Unit,
        onEvent: (CroneCommand) -> Unit
    ) = ListenEventsAction(transport, this, onDisconnected, onEvent)()

    /**
     * Emits once a USB device is attached, which may be a transport above the current one.
     */
    private suspend fun kotlinx.coroutines.flow.FlowCollector<Unit>.emitHigherPriorityTransports() =
        WaitForUsbAttachmentEmitter(this@DatecsReaderTransportNavigatorImpl).invoke(this)

    /**
     * A plain Job, so a failing child cancels the whole scope, including the listener and the
     * watch.
     */
    private fun createScope() = CoroutineScope(ioDispatcher + Job())

    /**
     * A null result from the util means no wired transport, so Bluetooth is used.
     */
    private suspend fun getAvailableTransport(): AvailableTransport = readerTransportUtil.getTransport()
        ?.let { AvailableTransport.Transport(it) }
        ?: AvailableTransport.BluetoothTransport

    /**
     * A lower priority number ranks higher; for example, with the current type at priority 2,
     * types at 0 and 1 are returned in that order. Null returns every type.
     */
    private fun getHigherPriorityTransports(type: TransportType?): List<TransportType> = TransportType.values()
        .filter { type == null || it.priority < type.priority }
        .sortedBy { it.priority }

    /**
     * The transport is captured at call time; if the scope is null, the action is silently
     * dropped.
     */
    private fun runOnTransport(
        bluetoothAction: () -> Unit,
        transportAction: suspend (ReaderTransport) -> Unit
    ) {
        val transport = this.transport ?: return bluetoothAction.invoke()
        // UNDISPATCHED requests the lock before this returns, so actions queue on the mutex in
        // call order.
        scope?.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                transportAction(transport)
            }
        }
    }

    /**
     * The returned Job is not kept; cancelling the scope is what stops the listener.
     */
    private fun listenEvents(
        scope: CoroutineScope,
        transport: ReaderTransport,
        onEvent: (CroneCommand) -> Unit,
        onDisconnected: () -> Unit
    ): Job = scope.launch { collectEvents(transport, onDisconnected, onEvent) }

    /**
     * Waits up to 10 seconds for the bluetooth peripheral to shut down, then one more second.
     */
    private suspend fun waitForBluetoothPeripheralShutdown() = withTimeoutOrNull(10_000) {
        // On timeout the block yields null and only a warning is logged; connection still goes on.
        logger.d("Waiting for bluetooth peripheral shutdown")

        try {
            suspendCancellableCoroutine<Unit> { cont ->
                bluetoothPeripheral.setOnShutdownCallback {
                    cont.resume(Unit)
                }
            }
        } finally {
            // Clears the callback whether the wait resumed, timed out or was cancelled, so a later
            // shutdown finds no stale continuation.
            bluetoothPeripheral.setOnShutdownCallback(null)
        }
        logger.d("Bluetooth peripheral is shutdown")
        // Gives the reader an extra second after shutdown before transports are probed.
        delay(1_000)
    } ?: logger.w("Waiting for bluetooth peripheral shutdown is timed out")

    /**
     * Returns true on the first emission that passes the transaction gate, and false if the flow
     * completes without one, for example immediately when no type ranks higher. firstOrNull
     * cancels the other emitters after the first result.
     */
    internal suspend fun waitForHigherPriorityTransport(transportType: TransportType? = this.transportType.value) = getHigherPriorityTransports(
        transportType
    ).asFlow()
        .flatMapMerge {
            when (it) {
                TransportType.Usb, TransportType.Dock -> {
                    // USB and dock entries each start their own attachment emitter, and
                    // flatMapMerge runs them concurrently.
                    flow { emitHigherPriorityTransports() }
                }
                TransportType.Bluetooth -> emptyFlow()
            }
        }
        .onEach {
            // Holds the signal back while transactions are active; if the list is already empty,
            // it passes straight through.
            transactionsManager.activeTransactions.apply {
                if (value.isEmpty()) return@apply

                // Suspends until the active transactions flow holds an empty list.
                first { it.isEmpty() }

                // Wait one more second after the active transactions have finished
                delay(1_000)
            }
        }
        .map { true }
        .firstOrNull() ?: false

}
