/*
 * Runs a Bluetooth scan for one reader model as a state machine and keeps the list of matching
 * readers seen. External actions are posted to the events loop, while the scanner thread calls
 * actionInternal directly; both paths go through reduce, whose per-state overloads return the next
 * State. mutate receives each old and new state and runs the side effects: it starts the scanner
 * thread on entering InitializingScanner, closes the scanner on leaving Scanning, and adds or
 * removes the availability observer. Stopping a running scanner passes through StoppingScanner,
 * which holds the target state until the thread reports ScannerThreadStopped.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderScanner.Action
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderScanner.Error
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderScanner.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.AdvertData
import java.io.IOException
import java.util.concurrent.TimeoutException

class ReaderScannerImpl internal constructor(
    private val bluetooth: Bluetooth,
    private val configuration: ReaderScannerConfiguration,
    private val threadFactory: MonitoredThreads = MonitoredThreads,
    private val eventsLoop: EventsLoop = EventsLoop.readers,
    private val readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
    initialState: ReaderScanner.State = ReaderScanner.State.Initial,
) : ReaderScanner {
    /**
     * Combines the model with the identity hash so that logs and thread names from two scanners of
     * the same model stay apart.
     */
    private val tag = "${configuration.readerModel}-${hashCode()}"

    private val logger = Log.readerScanner[tag]

    /**
     * Only Available and BluetoothDisabled produce an action; any other checker state is ignored.
     * It is registered with eventsLoop, so its actions are posted through action().
     */
    private val readerConnectionAvailabilityObserver = StateObserver<ReaderConnectionAvailabilityChecker.State> {
        if (it is ReaderConnectionAvailabilityChecker.State.Available) {
            action(ReaderScanner.Action.Internal.ReaderConnectionAvailable)
        } else if (it is ReaderConnectionAvailabilityChecker.State.BluetoothDisabled) {
            action(ReaderScanner.Action.Internal.BluetoothDisabled)
        }
    }

    /**
     * mutate is passed as the change hook, called with the old and new states of a transition.
     */
    override val state: MutableState<ReaderScanner.State> = MutableState.create(initialState, ::mutate)

    /**
     * reduce may throw IllegalTransitionException. The result of state.update is returned, and
     * doScan uses it as a Boolean.
     */
    private fun actionInternal(action: Action) = state.update {
        reduce(it, action).also { newState ->
            logger.d("State: $it -> $newState. Action: $action")
        }
    }

    private fun doScan() {
        logger.d("Starting scanner thread")
        try {
            try {
                bluetooth.scan(configuration.scannerSettings).use { scanner ->
                    if (actionInternal(Action.Internal.ScannerStarted(scanner))) {
                        // generateSequence ends the loop when scanner.next() returns null. Events
                        // for other models are dropped before they become actions.
                        generateSequence { scanner.next() }.filter {
                            configuration.isDesiredModel(it.item)
                        }.map {
                            if (it.type == ScanEventType.DeviceFound) {
                                Action.Internal.DeviceFound(scanResult = it.item, isPowerOn = configuration.isPowerOn(it.item))
                            } else {
                                Action.Internal.DeviceLost(scanResult = it.item)
                            }
                        }.forEach {
                            // Events that arrive after the state has left Scanning are absorbed:
                            // StoppingScanner, Done and Failed return their state unchanged.
                            actionInternal(it)
                        }
                    }
                }
            } catch (e: SecurityException) {
                logger.e("Scanning error", e)
            } catch (e: IOException) {
                logger.e("Scanning error", e)
            } catch (e: TimeoutException) {
                logger.e("Scanning error", e)
            }
        } finally {
            // The finally block reports the stop on every exit. This lets StoppingScanner move to
            // its nextState and turns an unexpected end in InitializingScanner or Scanning into
            // Failed(Error.Failed).
            actionInternal(Action.Internal.ScannerThreadStopped)
            logger.d("Scanner thread stopped")
        }
    }

    /**
     * True exactly in the states where a scanner is pending, running, or waiting for Bluetooth.
     * mutate subscribes only on a false-to-true change and unsubscribes only on a true-to-false
     * change.
     */
    private fun getListenToReaderConnectionAvailability(state: State): Boolean {
        return when (state) {
            is State.Initial -> false
            is State.InitializingScanner, is State.Scanning, is State.BluetoothDisabled -> true
            is State.StoppingScanner, is State.Done, is State.Failed -> false
        }
    }

    /**
     * Devices are matched by address, and only isPowerOn is compared. Example with [A on]: A on
     * returns the same instance, A off replaces A in place, and B appends to give [A on, B].
     * Changes to name or rssi alone are ignored.
     */
    private fun onDeviceFound(scanning: State.Scanning, device: Device): State.Scanning {
        val devices = scanning.devices.toMutableList()
        val index = devices.indexOfFirst { d ->
            d.address == device.address
        }

        if (index != -1) {
            return if (devices[index].isPowerOn == device.isPowerOn) {
                scanning
            } else {
                devices[index] = device
                State.Scanning(devices, scanning.scanner)
            }
        } else {
            devices.add(device)
            return State.Scanning(devices, scanning.scanner)
        }
    }

    /**
     * Returns the same instance when no device had that address, so the state is left as it was.
     */
    private fun onDeviceLost(scanning: State.Scanning, device: Device): State.Scanning {
        val devices = scanning
            .devices
            .filter { d -> d.address != device.address }

        return if (scanning.devices.size == devices.size) {
            scanning
        } else {
            State.Scanning(devices, scanning.scanner)
        }
    }

    /**
     * Dispatches to the overload for the state's concrete type.
     */
    private fun reduce(state: State, action: Action): State {
        return when (state) {
            is State.Initial -> reduce(state, action)
            is State.BluetoothDisabled -> reduce(state, action)
            is State.InitializingScanner -> reduce(state, action)
            is State.Scanning -> reduce(state, action)
            is State.StoppingScanner -> reduce(state, action)
            is State.Done -> reduce(state, action)
            is State.Failed -> reduce(state, action)
        }
    }

    /**
     * A null name becomes empty. The color comes from the manufacturer data when AdvertData can
     * wrap it and is Unknown otherwise. code is the name with a fixed prefix removed when present.
     */
    private fun toDevice(result: ScanResult, isPowerOn: Boolean): Device {
        return Device(
            name = result.name.orEmpty(),
            color = AdvertData.wrap(result.manufacturerData)?.color ?: ReaderColor.Unknown,
            code = (result.name ?: "").removePrefix("zalsaVel "),
            address = result.address,
            rssi = result.rssi,
            isPowerOn = isPowerOn,
        )
    }

    /**
     * Actions from outside are queued on eventsLoop rather than reduced on the caller's thread.
     */
    override fun action(action: Action) = eventsLoop.post {
        actionInternal(action)
    }

    internal fun mutate(old: State, new: State) {
        // Starts the thread only on entry. InitializingScanner returns itself for
        // ReaderConnectionAvailable, which must not start a second thread.
        if (old !is State.InitializingScanner && new is State.InitializingScanner) {
            threadFactory.thread("readers-scanner-$tag") {
                doScan()
            }.start()
        }
        // Leaving Scanning for any state releases the scanner held in that state.
        if (old is State.Scanning && new !is State.Scanning) {
            old.scanner.close()
        }
        if (readerConnectionAvailabilityChecker != null) {
            if ((!getListenToReaderConnectionAvailability(old)) && (getListenToReaderConnectionAvailability(new))){
                readerConnectionAvailabilityChecker.state.addObserver(readerConnectionAvailabilityObserver, eventsLoop)
            }
            if ((getListenToReaderConnectionAvailability(old)) && (!getListenToReaderConnectionAvailability(new))) {
                readerConnectionAvailabilityChecker.state.removeObserver(readerConnectionAvailabilityObserver)
            }
        }
    }

    /**
     * Stop before Start fails as Cancelled. Select and any internal action here throw.
     */
    private fun reduce(state: State.Initial, action: Action): State {
        return when (action) {
            is Action.Start -> State.InitializingScanner
            is Action.Stop -> State.Failed(Error.Cancelled)
            is Action.Select, is Action.Internal -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * No scanner runs while Bluetooth is disabled, so Stop goes straight to Failed. Restarting
     * waits for ReaderConnectionAvailable.
     */
    private fun reduce(state: State.BluetoothDisabled, action: Action): State {
        return when (action) {
            is Action.Stop -> State.Failed(Error.Cancelled)
            is Action.Internal.ReaderConnectionAvailable -> State.InitializingScanner
            is Action.Internal.BluetoothDisabled -> state
            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * The scanner thread is already running here, so Stop and BluetoothDisabled wait in
     * StoppingScanner for its stop report. A stop report before ScannerStarted means the scan
     * could not begin.
     */
    private fun reduce(state: State.InitializingScanner, action: Action): State {
        return when (action) {
            is Action.Stop -> State.StoppingScanner(State.Failed(Error.Cancelled))
            is Action.Internal.ScannerStarted -> State.Scanning(devices = emptyList(), scanner = action.scanner)
            is Action.Internal.ScannerThreadStopped -> State.Failed(Error.Failed)
            is Action.Internal.ReaderConnectionAvailable -> state
            is Action.Internal.BluetoothDisabled -> State.StoppingScanner(State.BluetoothDisabled)
            is Action.Start,
            is Action.Select,
            is Action.Internal.DeviceFound,
            is Action.Internal.DeviceLost,
            -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Select looks up action.tag among the device addresses. An unknown tag leaves the state
     * unchanged instead of failing.
     */
    private fun reduce(state: State.Scanning, action: Action): State {
        return when (action) {
            is Action.Stop -> State.StoppingScanner(State.Failed(Error.Cancelled))
            is Action.Select -> state.devices.firstOrNull { d -> d.address == action.tag }?.let { d ->
                State.StoppingScanner(State.Done(d))
            } ?: state
            is Action.Internal.DeviceFound -> onDeviceFound(state, toDevice(action.scanResult, action.isPowerOn))
            is Action.Internal.DeviceLost -> onDeviceLost(state, toDevice(action.scanResult, isPowerOn = false))
            is Action.Internal.ScannerThreadStopped -> State.Failed(Error.Failed)
            is Action.Internal.ReaderConnectionAvailable -> state
            is Action.Internal.BluetoothDisabled -> State.StoppingScanner(State.BluetoothDisabled)
            is Action.Start,
            is Action.Internal.ScannerStarted,
            -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * A Stop replaces a pending Done or BluetoothDisabled with Failed(Cancelled) but keeps a
     * pending Failed. Late scanner events and Select are absorbed until ScannerThreadStopped
     * arrives.
     */
    private fun reduce(state: State.StoppingScanner, action: Action): State {
        return when (action) {
            is Action.Stop -> {
                if (state.nextState is State.Failed) {
                    state
                } else {
                    State.StoppingScanner(State.Failed(Error.Cancelled))
                }
            }
            is Action.Internal.ScannerThreadStopped -> state.nextState
            is Action.Internal.ScannerStarted,
            is Action.Internal.DeviceFound,
            is Action.Internal.DeviceLost,
            is Action.Internal.ReaderConnectionAvailable,
            is Action.Internal.BluetoothDisabled,
            is Action.Select,
            -> state

            is Action.Start -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Terminal: every action leaves Done unchanged.
     */
    private fun reduce(state: State.Done, action: Action): State {
        return state
    }

    /**
     * Terminal: every action leaves Failed unchanged.
     */
    private fun reduce(state: State.Failed, action: Action): State {
        return state
    }

    /**
     * Thrown by the reducers for an action that the current state does not allow.
     */
    class IllegalTransitionException(state: State, action: Action) : AssertionError("Invalid action $action in state $state")
}
