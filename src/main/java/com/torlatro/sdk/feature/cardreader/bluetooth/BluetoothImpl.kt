/*
 * Runs the Bluetooth controller's state machine and keeps a per-address registry of peripherals.
 * Adapter broadcasts, bond and connection results, scan start and stop requests, and
 * start()/stop() all become Actions, which action() passes through reduce(); reduce() picks the
 * overload for the current State and returns the next State. mutate(), handed to the state holder
 * at creation, registers the broadcast receiver when the state leaves Stopped and unregisters it
 * when the state returns to Stopped. On Android 12 and later, start() begins a 250 ms permission
 * poll and stop() cancels it. peripheral() builds a BLE or classic peripheral once per address,
 * and scan() checks runtime permissions before returning a scanner.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth.State
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothController.Action
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.BlePeripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.BleScannerImpl
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.createScanSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.CharacteristicsFactoryImpl
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.ClassicBluetoothScannerHelperImpl
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.ClassicPeripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.ServiceFactoryImpl
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.meta.Platform
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BluetoothImpl(
    private val context: Context,
    private val platform: Platform,
    private val receiver: BluetoothBroadcastsReceiver,
    private val eventsLoop: EventsLoop = Bluetooth.eventsLoop,
    private val scanSettings: ScanSettings = createScanSettings(platform.info)
) : BluetoothController, BluetoothBroadcastsCallbacks {

    /**
     * The state starts as Stopped, so the broadcast receiver stays unregistered until the first
     * Resume moves the state elsewhere and mutate runs.
     */
    override val state: MutableState<State> = MutableState.create(State.Stopped, ::mutate)

    /**
     * Guards only the peripherals map. State transitions go through state.update and do not take
     * this lock.
     */
    private val lock = ReentrantLock()
    /**
     * Keyed by MAC address and shared by both kinds of peripheral, so an address can hold either a
     * BLE or a classic peripheral but never both. The type checks in peripheralBle and
     * peripheralClassic enforce this.
     */
    private val peripherals = mutableMapOf<String, Peripheral>()

    /**
     * Receives this controller and the shared events loop. scan() hands out its scanners for
     * ScannerType.LowEnergy.
     */
    private val bleScanner: BluetoothScannerHelper = BleScannerImpl(
        controller = this,
        loop = eventsLoop,
        platform = platform,
        settings = scanSettings
    )

    /**
     * Serves ScannerType.Classic. onDeviceFound and onScanFinished forward broadcast results to
     * it.
     */
    private val classicScanner: BluetoothScannerHelper = ClassicBluetoothScannerHelperImpl(
        bluetooth = this,
        eventsLoop = eventsLoop
    )

    /**
     * Holds the permission result from the last poll so that doCheckPermission reports only
     * changes. It is computed during construction, when context and platform are already set.
     */
    private var cachedAllowed: Boolean = isAllowed()

    /**
     * Uses the same tag as schedulePermissionCheck, so this ends the self-rescheduling poll loop.
     */
    private fun cancelPermissionCheck() {
        eventsLoop.cancel("BLUETOOTH_PERMISSION_CHECK_TAG")
    }

    /**
     * Forms a loop: each run compares the current grant with the cached one, emits
     * PermissionChange only when they differ, and then schedules itself again. Example: in Denied,
     * the user grants both permissions; the cache goes false -> true, PermissionChange fires, and
     * the Denied reducer moves to Working or Disabled depending on the adapter.
     */
    private fun doCheckPermission() {
        if (cachedAllowed != isAllowed()) {
            cachedAllowed = isAllowed()
            action(BluetoothController.Action.PermissionChange)
        }

        // Rescheduling happens whether or not anything changed. The loop stops only through
        // cancelPermissionCheck.
        schedulePermissionCheck()
    }

    /**
     * Because && binds tighter than ||, this reads as "below Android 12, or both BLUETOOTH_SCAN
     * and BLUETOOTH_CONNECT granted". Below Android 12 it is always true. On Android 12 with only
     * BLUETOOTH_SCAN granted it is false.
     */
    private fun isAllowed() = !platform.info.isVersionAtLeast(AndroidVersion.Android12)
        || context.checkSelfPermission(BLUETOOTH_SCAN) == PERMISSION_GRANTED && context.checkSelfPermission(BLUETOOTH_CONNECT) == PERMISSION_GRANTED

    /**
     * getOrPut under the lock means concurrent callers for one address get the same instance.
     * isEmv (big MTU request) matters only on the first call for an address; later calls return
     * the cached peripheral whatever isEmv says.
     */
    private fun peripheralBle(address: String, isEmv: Boolean): Peripheral {
        val peripheral = lock.withLock {
            peripherals.getOrPut(address) {
                // A null device throws from inside getOrPut, so nothing is stored and a later call
                // retries the lookup.
                val device = platform.bluetooth.device(address)
                    ?: throw AssertionError("Device is null. Is bluetooth disabled?")
                // Each new peripheral gets its own ConnectionLock, tied to this controller and the
                // device's address.
                val connectionLock = ConnectionLock.create(
                    address = device.getAddress(),
                    controller = this
                )
                BlePeripheral.create(
                    context = context,
                    bluetooth = this,
                    helper = bleScanner,
                    lock = connectionLock,
                    device = device,
                    requestBigMtu = isEmv
                )
            }
        }

        // The type check runs after the lock is released. If a classic peripheral already owns the
        // address, the caller gets an exception and the map is left unchanged.
        return when (peripheral) {
            is ClassicPeripheral -> throw IllegalStateException("Classic peripheral with the same MAC address was already created")
            else -> peripheral
        }
    }

    /**
     * Mirrors peripheralBle for classic devices: one instance per address, created under the lock,
     * and rejected if a BLE peripheral already owns the address.
     */
    private fun peripheralClassic(address: String): Peripheral {
        val peripheral = lock.withLock {
            peripherals.getOrPut(address) {
                val device = platform.bluetooth.device(address)
                    ?: throw AssertionError("Device is null. Is bluetooth disabled?")
                val connectionLock = ConnectionLock.create(
                    address = device.getAddress(),
                    controller = this
                )
                // The characteristics factory shares the peripheral's ConnectionLock and is
                // wrapped in a ServiceFactoryImpl, which the classic peripheral receives.
                val characteristicsFactory = CharacteristicsFactoryImpl(
                    device = device,
                    connectionLock = connectionLock
                )

                ClassicPeripheral.create(
                    controller = this,
                    info = Platform.bluetooth,
                    device = device,
                    factory = ServiceFactoryImpl(characteristicsFactory)
                )
            }
        }

        // Rejects the address when a BLE peripheral was registered first, even though the lookup
        // itself succeeded.
        return when (peripheral) {
            is BlePeripheral -> throw IllegalStateException("BLE with the same MAC address was already created")
            else -> peripheral
        }
    }

    /**
     * Only the two edges touching Stopped change registration. Moves between other states, such as
     * Working -> Disabled, leave the receiver registered, so Disabled and Denied still hear TurnOn
     * and bond broadcasts.
     */
    internal fun mutate(prev: State, next: State) {
        if (prev is State.Stopped && next !is State.Stopped) receiver.register(context, this)
        if (prev !is State.Stopped && next is State.Stopped) receiver.unregister(context)
    }

    /**
     * Dispatches to the per-state overload through Kotlin's smart cast. Each overload is a when
     * expression that must cover every Action, so adding an Action or a State means updating every
     * overload. Several branches also query permissions or the adapter, or notify a bond lock, so
     * reduce is not side-effect free.
     */
    internal fun reduce(state: State, action: Action): State = when (state) {
        is State.Denied -> reduce(state, action)
        is State.Disabled -> reduce(state, action)
        is State.Stopped -> reduce(state, action)
        is State.Working -> reduce(state, action)
        is State.Bonding -> reduce(state, action)
        is State.LowEnergyScanning -> reduce(state, action)
        is State.ClassicScanning -> reduce(state, action)
        is State.StoppingLowEnergyScan -> reduce(state, action)
        is State.StoppingClassicScan -> reduce(state, action)
        is State.Connecting -> reduce(state, action)
    }

    /**
     * Working is the idle, ready state. Bond and Connect wrap the current state as nextState so
     * that the matching Bonded or Connected result returns here. Stop requests are no-ops because
     * no scan is running.
     */
    private fun reduce(state: State.Working, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.Pause -> State.Stopped
        // A permission loss reported by the poll moves straight to Denied. A grant leaves Working
        // as it is.
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            true -> state
            false -> State.Denied
        }
        BluetoothController.Action.Resume -> when (isAllowed()) {
            true -> state
            false -> State.Denied
        }
        is BluetoothController.Action.Bond -> State.Bonding(
            lock = action.lock,
            address = action.address,
            nextState = state
        )
        BluetoothController.Action.StartClassicScan -> State.ClassicScanning
        BluetoothController.Action.StartLowEnergyScan -> State.LowEnergyScanning
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.Connect -> State.Connecting(
            address = action.address,
            nextState = state
        )
        BluetoothController.Action.StopLowEnergyScan -> state
        BluetoothController.Action.StopClassicScan -> state
        is BluetoothController.Action.Connected -> state
        is BluetoothController.Action.BondState -> state
    }

    /**
     * Bonding remembers the address, the bond lock and the state to return to. Scan requests that
     * arrive meanwhile are queued by replacing nextState rather than started.
     */
    private fun reduce(state: State.Bonding, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            true -> state
            false -> State.Denied
        }
        // Resume is ignored here, while Pause abandons the bond and goes straight to Stopped.
        BluetoothController.Action.Resume -> state
        BluetoothController.Action.Pause -> State.Stopped
        is BluetoothController.Action.Bond -> state
        is BluetoothController.Action.Bonded -> when (action.address == state.address) {
            // Only the bonded address ends bonding, returning the queued state. Results for other
            // addresses are ignored.
            true -> state.nextState
            false -> state
        }
        is BluetoothController.Action.BondState -> when (action.address == state.address) {
            // Forwards raw bond-state values to the waiting lock as a side effect inside the
            // reducer, then keeps the same state instance.
            true -> state.also { it.lock.onBondStateChanged(action.state) }
            false -> state
        }
        BluetoothController.Action.StartClassicScan -> State.Bonding(
            address = state.address,
            lock = state.lock,
            nextState = State.ClassicScanning
        )

        BluetoothController.Action.StartLowEnergyScan -> State.Bonding(
            address = state.address,
            lock = state.lock,
            nextState = State.LowEnergyScanning
        )
        // Stopping the LE scan that was queued behind the bond cancels it: the bond now returns to
        // Working. Other queued states stay.
        BluetoothController.Action.StopLowEnergyScan -> when (state.nextState) {
            is State.LowEnergyScanning -> State.Bonding(
                address = state.address,
                lock = state.lock,
                nextState = State.Working
            )
            else -> state
        }
        BluetoothController.Action.StopClassicScan -> when (state.nextState) {
            is State.ClassicScanning -> State.Bonding(
                address = state.address,
                lock = state.lock,
                nextState = State.Working
            )
            else -> state
        }
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> state
    }

    /**
     * Only Resume leaves Stopped. Permission is checked before the adapter, so on Android 12
     * without BLUETOOTH_CONNECT the result is Denied even if the adapter is on.
     */
    private fun reduce(state: State.Stopped, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> state
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.PermissionChange -> state
        BluetoothController.Action.Resume -> when (isAllowed()) {
            false -> State.Denied
            true -> when (platform.bluetooth.isEnabled()) {
                true -> State.Working
                false -> State.Disabled
            }
        }
        BluetoothController.Action.Pause -> state
        is BluetoothController.Action.Bond -> state
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.StartClassicScan -> state
        BluetoothController.Action.StartLowEnergyScan -> state
        BluetoothController.Action.StopLowEnergyScan -> state
        BluetoothController.Action.StopClassicScan -> state
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> state
    }

    /**
     * Disabled waits for the adapter. TurnOn picks Working or Denied by permission, and Pause
     * still returns to Stopped so the receiver is unregistered.
     */
    private fun reduce(state: State.Disabled, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> state
        BluetoothController.Action.TurnOn -> when (isAllowed()) {
            true -> State.Working
            false -> State.Denied
        }
        BluetoothController.Action.PermissionChange -> state
        BluetoothController.Action.Resume -> state
        BluetoothController.Action.Pause -> State.Stopped
        is BluetoothController.Action.Bond -> state
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.StartClassicScan -> state
        BluetoothController.Action.StartLowEnergyScan -> state
        BluetoothController.Action.StopLowEnergyScan -> state
        BluetoothController.Action.StopClassicScan -> state
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> state
    }

    /**
     * PermissionChange and Pause leave Denied. Resume and the adapter events leave it
     * unchanged.
     */
    private fun reduce(state: State.Denied, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> state
        BluetoothController.Action.TurnOn -> state
        // A grant alone is not enough to reach Working: the adapter must also be enabled,
        // otherwise the state becomes Disabled.
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            false -> state
            true -> when (platform.bluetooth.isEnabled()) {
                false -> State.Disabled
                true -> State.Working
            }
        }
        BluetoothController.Action.Resume -> state
        BluetoothController.Action.Pause -> State.Stopped
        is BluetoothController.Action.Bond -> state
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.StartClassicScan -> state
        BluetoothController.Action.StartLowEnergyScan -> state
        BluetoothController.Action.StopLowEnergyScan -> state
        BluetoothController.Action.StopClassicScan -> state
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> state
    }

    /**
     * A transition state that waits for StopLowEnergyScan before entering nextState. Requests
     * arriving meanwhile only rewrite nextState, and a pending Stopped blocks Bond, scans and
     * Connect.
     */
    private fun reduce(state: State.StoppingLowEnergyScan, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            false -> State.Denied
            true -> state
        }
        // Queues Stopped instead of stopping at once. Example: LowEnergyScanning -> Pause ->
        // StoppingLowEnergyScan(Stopped) -> StopLowEnergyScan -> Stopped, and only that last step
        // unregisters the receiver.
        BluetoothController.Action.Pause -> when (state.nextState) {
            State.Stopped -> state
            else -> State.StoppingLowEnergyScan(nextState = State.Stopped)
        }
        // Resume undoes only a queued Pause. Other queued targets are kept.
        BluetoothController.Action.Resume -> when (state.nextState) {
            // cancel the Pause command
            State.Stopped -> State.StoppingLowEnergyScan(nextState = State.Working)
            else -> state
        }
        is BluetoothController.Action.Bond -> when (state.nextState) {
            // A bond is queued only over a non-stopping, non-bonding target, and it returns to
            // Working after bonding.
            State.Stopped, is State.Bonding -> state
            else -> State.StoppingLowEnergyScan(nextState = State.Bonding(
                address = action.address,
                lock = action.lock,
                nextState = State.Working
            ))
        }
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        // Only a pending target outside the listed states, such as Working, is replaced with
        // LowEnergyScanning. Active targets already queued win.
        BluetoothController.Action.StartLowEnergyScan -> when (state.nextState) {
            is State.Stopped, is State.LowEnergyScanning, is State.Connecting, is State.Bonding, is State.ClassicScanning -> state
            else -> State.StoppingLowEnergyScan(nextState = State.LowEnergyScanning)
        }
        BluetoothController.Action.StartClassicScan -> when (state.nextState) {
            is State.Stopped, is State.LowEnergyScanning, is State.ClassicScanning, is State.Connecting, is State.Bonding -> state
            else -> State.StoppingLowEnergyScan(nextState = State.ClassicScanning)
        }
        // The awaited confirmation: the machine moves to whatever was queued, which may itself be
        // Stopped, Bonding or Connecting.
        BluetoothController.Action.StopLowEnergyScan -> state.nextState
        // Cancels a classic scan queued behind this stop by falling back to Working.
        BluetoothController.Action.StopClassicScan -> when (state.nextState) {
            is State.ClassicScanning -> State.StoppingLowEnergyScan(nextState = State.Working)
            else -> state
        }
        is BluetoothController.Action.Connect -> when (state.nextState) {
            is State.Stopped, is State.LowEnergyScanning, is State.ClassicScanning, is State.Bonding -> state
            else -> State.StoppingLowEnergyScan(nextState = State.Connecting(
                address = action.address,
                nextState = State.Working
            ))
        }

        is BluetoothController.Action.Connected -> state
    }

    /**
     * Mirrors StoppingLowEnergyScan, except that it waits for StopClassicScan and
     * StopLowEnergyScan cancels a queued LE scan.
     */
    private fun reduce(state: State.StoppingClassicScan, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            false -> State.Denied
            true -> state
        }
        BluetoothController.Action.Pause -> when (state.nextState) {
            State.Stopped -> state
            else -> State.StoppingClassicScan(nextState = State.Stopped)
        }
        BluetoothController.Action.Resume -> when (state.nextState) {
            // cancel the Pause command
            State.Stopped -> State.StoppingClassicScan(nextState = State.Working)
            else -> state
        }
        is BluetoothController.Action.Bond -> when (state.nextState) {
            State.Stopped, is State.Bonding -> state
            else -> State.StoppingClassicScan(nextState = State.Bonding(
                address = action.address,
                lock = action.lock,
                nextState = State.Working
            ))
        }
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.StartLowEnergyScan -> when (state.nextState) {
            is State.Stopped, is State.LowEnergyScanning, is State.Connecting, is State.Bonding, is State.ClassicScanning -> state
            else -> State.StoppingClassicScan(nextState = State.LowEnergyScanning)
        }
        BluetoothController.Action.StartClassicScan -> when (state.nextState) {
            is State.Stopped, is State.LowEnergyScanning, is State.ClassicScanning, is State.Connecting, is State.Bonding -> state
            else -> State.StoppingClassicScan(nextState = State.ClassicScanning)
        }
        BluetoothController.Action.StopLowEnergyScan -> when (state.nextState) {
            is State.LowEnergyScanning -> State.StoppingClassicScan(nextState = State.Working)
            else -> state
        }
        // The classic scan has stopped: enter the queued state.
        BluetoothController.Action.StopClassicScan -> state.nextState
        is BluetoothController.Action.Connect -> when (state.nextState) {
            is State.Stopped, is State.LowEnergyScanning, is State.ClassicScanning, is State.Bonding -> state
            else -> State.StoppingClassicScan(nextState = State.Connecting(
                address = action.address,
                nextState = State.Working
            ))
        }

        is BluetoothController.Action.Connected -> state
    }

    /**
     * Pause and Bond do not leave directly but go through StoppingLowEnergyScan, so the queued
     * state is entered only after StopLowEnergyScan. Connect and classic scan requests are ignored
     * while scanning.
     */
    private fun reduce(state: State.LowEnergyScanning, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            false -> State.Denied
            true -> state
        }
        BluetoothController.Action.Pause -> State.StoppingLowEnergyScan(nextState = State.Stopped)
        BluetoothController.Action.Resume -> state
        is BluetoothController.Action.Bond -> State.StoppingLowEnergyScan(nextState = State.Bonding(
            address = action.address,
            lock = action.lock,
            nextState = State.Working
        ))
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.StartLowEnergyScan -> state
        BluetoothController.Action.StartClassicScan -> state
        // A stop request or report ends scanning and returns to Working.
        BluetoothController.Action.StopLowEnergyScan -> State.Working
        BluetoothController.Action.StopClassicScan -> state
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> state
    }

    /**
     * Same shape as LowEnergyScanning for the classic scanner: Pause and Bond go through
     * StoppingClassicScan, and StopClassicScan returns to Working.
     */
    private fun reduce(state: State.ClassicScanning, action: Action): State = when (action) {
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            false -> State.Denied
            true -> state
        }
        BluetoothController.Action.Pause -> State.StoppingClassicScan(nextState = State.Stopped)
        BluetoothController.Action.Resume -> state
        is BluetoothController.Action.Bond -> State.StoppingClassicScan(nextState = State.Bonding(
            address = action.address,
            lock = action.lock,
            nextState = State.Working
        ))
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.StartClassicScan -> state
        BluetoothController.Action.StartLowEnergyScan -> state
        BluetoothController.Action.StopLowEnergyScan -> state
        BluetoothController.Action.StopClassicScan -> State.Working
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> state
    }

    /**
     * Connecting remembers the address and the state to enter when Connected arrives for that
     * address. Bond and scan requests replace nextState, so a later request overwrites an earlier
     * queued one. Pause drops the connection attempt and goes straight to Stopped.
     */
    private fun reduce(state: State.Connecting, action: Action): State = when (action) {
        BluetoothController.Action.TurnOff -> State.Disabled
        BluetoothController.Action.TurnOn -> state
        BluetoothController.Action.Pause -> State.Stopped
        BluetoothController.Action.Resume -> state
        is BluetoothController.Action.Bond -> State.Connecting(
            address = state.address,
            nextState = State.Bonding(
                address = action.address,
                lock = action.lock,
                nextState = State.Working
            )
        )
        is BluetoothController.Action.Bonded -> state
        is BluetoothController.Action.BondState -> state
        BluetoothController.Action.PermissionChange -> when (isAllowed()) {
            false -> State.Denied
            true -> state
        }
        BluetoothController.Action.StartLowEnergyScan -> State.Connecting(address = state.address, nextState = State.LowEnergyScanning)
        BluetoothController.Action.StartClassicScan -> State.Connecting(address = state.address, nextState = State.ClassicScanning)
        BluetoothController.Action.StopLowEnergyScan -> state
        BluetoothController.Action.StopClassicScan -> state
        is BluetoothController.Action.Connect -> state
        is BluetoothController.Action.Connected -> when (action.address == state.address) {
            // Only the address being connected finishes this state. A Connected event for another
            // device leaves it waiting.
            true -> state.nextState
            false -> state
        }
    }

    /**
     * Every event goes through here: the reducer runs inside state.update and each transition is
     * logged with its action. The reducer may query permissions and the adapter, and may notify
     * bond locks, while computing the next state.
     */
    override fun action(action: Action) {
        state.update {
            val next = reduce(it, action)
            Log.bluetooth.d("State: $it -> $next. Action: $action")
            next
        }
    }

    /**
     * Only classic peripherals can bond here. Any other kind returns Failed without touching the
     * state.
     */
    override fun bondWith(peripheral: Peripheral, timeoutDuration: Long, timeUnit: TimeUnit): BondResult {
        return if (peripheral is ClassicPeripheral) {
            peripheral.bond(timeoutDuration, timeUnit)
        } else {
            BondResult.Failed
        }
    }

    /**
     * The lookup happens under the lock but the callback runs after it is released. Unknown
     * addresses and BLE peripherals are ignored.
     */
    override fun onServicesDiscovered(address: String) {
        val device: ClassicPeripheral? = lock.withLock {
            peripherals[address] as? ClassicPeripheral
        }
        device?.onServicesDiscovered()
    }

    /**
     * The device name is dropped, and a missing RSSI is passed to the classic scanner as 0.
     */
    override fun onDeviceFound(device: BluetoothDevice, name: String?, rssi: Short?) {
        classicScanner.onDeviceFound(device, rssi ?: 0)
    }

    /**
     * Becomes an action that has an effect only while Bonding on the same address, where it
     * reaches the bond lock.
     */
    override fun onBondStateChanged(address: String, state: Int) {
        action(BluetoothController.Action.BondState(address, state))
    }

    /**
     * Adapter broadcasts drive transitions: TurnOff sends every active state to Disabled.
     */
    override fun onBluetoothTurningOff() {
        action(BluetoothController.Action.TurnOff)
    }

    /**
     * TurnOn matters only in Disabled. Every other state keeps itself.
     */
    override fun onBluetoothTurningOn() {
        action(BluetoothController.Action.TurnOn)
    }

    /**
     * Lets the classic scanner handle the end of a discovery run.
     */
    override fun onScanFinished() {
        classicScanner.onScanStopped()
    }

    /**
     * Same lookup-then-call pattern as onServicesDiscovered: link changes reach only a registered
     * classic peripheral.
     */
    override fun onLinkStateChanged(address: String, state: Int) {
        val device: ClassicPeripheral? = lock.withLock {
            peripherals[address] as? ClassicPeripheral
        }

        device?.onLinkStateChanged(state)
    }

    /**
     * Resume comes first so the state leaves Stopped before any poll runs. Polling is pointless
     * below Android 12, where isAllowed is always true.
     */
    override fun start() {
        action(BluetoothController.Action.Resume)

        if (platform.info.isVersionAtLeast(AndroidVersion.Android12)) {
            schedulePermissionCheck()
        }
    }

    /**
     * A single delayed run after 250 ms. The loop continues only because doCheckPermission
     * reschedules itself under the same tag.
     */
    private fun schedulePermissionCheck() {
        eventsLoop.schedule(
            "BLUETOOTH_PERMISSION_CHECK_TAG",
            250L,
            TimeUnit.MILLISECONDS,
            ::doCheckPermission
        )
    }

    /**
     * Polling is cancelled before Pause is applied. From a scanning state, Pause only queues
     * Stopped until the scan's stop action arrives.
     */
    override fun stop() {
        cancelPermissionCheck()
        action(BluetoothController.Action.Pause)
    }

    /**
     * Gates by Android version before any scanner is created. On Android 10 and later fine
     * location is required; on Marshmallow through Android 9 coarse or fine is enough; on Android
     * 12 and later, scan and connect are required as well. Any failure throws SecurityException.
     * The current State is not consulted.
     */
    override fun scan(settings: ScannerSettings): BluetoothScanner {
        when {
            platform.info.isVersionAtLeast(AndroidVersion.Android10) -> {
                val locationEnabled = context.checkSelfPermission(ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                if (!locationEnabled) throw SecurityException("Need $ACCESS_FINE_LOCATION permission for this action")
            }
            platform.info.isVersionAtLeast(AndroidVersion.Marshmallow) -> {
                val coarseLocationEnabled = context.checkSelfPermission(ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                val fineLocationEnabled = context.checkSelfPermission(ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                if (!coarseLocationEnabled && !fineLocationEnabled) throw SecurityException("Need $ACCESS_COARSE_LOCATION or $ACCESS_FINE_LOCATION permission for this action")
            }
        }

        // Rechecks the Bluetooth permission pair live instead of using cachedAllowed, so a grant
        // between polls is seen at once.
        if (platform.info.isVersionAtLeast(AndroidVersion.Android12) && !isAllowed()) throw SecurityException("Need $BLUETOOTH_SCAN and $BLUETOOTH_CONNECT permission for this action")

        return when (settings.type) {
            ScannerType.Classic -> classicScanner.newScanner(settings)
            ScannerType.LowEnergy -> bleScanner.newScanner(settings)
        }
    }

    /**
     * Dispatches on the platform device-type constant. DEVICE_TYPE_DUAL and DEVICE_TYPE_UNKNOWN
     * fall into the else branch and throw.
     */
    override fun peripheral(
        address: String,
        type: Int,
        isEmv: Boolean
    ): Peripheral = when (type) {
        BluetoothDevice.DEVICE_TYPE_CLASSIC -> peripheralClassic(address)
        BluetoothDevice.DEVICE_TYPE_LE -> peripheralBle(address, isEmv)
        else -> throw RuntimeException("Unsupported device type: $type")
    }
}
