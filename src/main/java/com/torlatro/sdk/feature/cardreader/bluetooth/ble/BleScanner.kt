/*
 * Turns platform BLE scan callbacks into one shared event list that many filter-specific readers
 * consume. Bluetooth state changes and filter registration and removal are handled as eventsLoop
 * tasks. They drive a stopped, paused or started state that starts or stops the hardware through
 * the abstract startScanner and stopScanner. Found, lost and failed callbacks append to the list
 * under lock and wake waiting readers. Each BluetoothScannerImpl keeps its own cursor and stops
 * returning events when it closes or a full stop changes the session number.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.os.SystemClock
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothController
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScanner
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScannerHelper
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetoothScanner
import com.torlatro.sdk.meta.PlatformClock
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class BleScanner(
    private val bluetooth: BluetoothController,
    private val eventsLoop: EventsLoop,
    private val clock: PlatformClock
) : BluetoothScannerHelper {

    /**
     * Written by state changes and read without the lock by next() on reader threads, hence
     * volatile; while it is true, next() returns null at once.
     */
    @Volatile
    private var isBluetoothDisabled = false

    private val lock = ReentrantLock()

    /**
     * Signalled when the event list changes, a reader closes or the session ends, so readers
     * blocked in next() check again.
     */
    private val newItem = lock.newCondition()

    /**
     * Guarded by lock; it holds at most one found or lost entry per address, plus at most one
     * failure entry.
     */
    private val events = mutableListOf<BleScanEvent>()

    /**
     * Holds the settings of every open reader; a hardware filter is used only when exactly one is
     * registered.
     */
    private val filters = mutableListOf<ScannerSettings>()

    private var scannerState = STATE_STOPPED

    private var hasHardwareFilter = false

    /**
     * Boot-time nanoseconds truncated to Int and replaced on each full stop; a reader created
     * under an older value gets null from next().
     */
    @Volatile
    private var session = clock.timeSinceBootInNanos.toInt()

    init {
        bluetooth.state.addObserver(object : StateObserver<Any> {
            override fun onNext(data: Any) {
                with(data as Bluetooth.State) {
                    when {
                        this is Bluetooth.State.Working -> onWorking()
                        this is Bluetooth.State.LowEnergyScanning -> onStartScan()
                        this is Bluetooth.State.StoppingLowEnergyScan -> onStopScan()
                        this is Bluetooth.State.Disabled -> onDisabled()
                    }
                }
            }
        }, eventsLoop)
    }

    private fun onDisabled() {
        isBluetoothDisabled = true
        onStopScan()
    }

    /**
     * A paused scan never stopped the hardware, so only its state is restored. Otherwise the
     * hardware starts, filtered in hardware only for a single filter. Example: with two filters,
     * startScanner gets null and each reader filters in software.
     */
    private fun onStartScan() {
        if (scannerState == STATE_STARTED)
            return
        if (scannerState == STATE_PAUSED) {
            scannerState = STATE_STARTED
            return
        }
        val filter = if (filters.size == 1) filters.first() else null
        if (startScanner(filter)) {
            scannerState = STATE_STARTED
            hasHardwareFilter = filter != null
        } else {
            Log.bluetoothScanner.e("Failed to start low energy scanning")
            onStopBleScanning()
        }
    }

    /**
     * This is a full stop. The hardware stops unless it is already stopped, the new session ends
     * every existing reader, buffered events are dropped and waiters are woken. The controller is
     * then asked to stop LE scanning.
     */
    private fun onStopBleScanning() {
        if (scannerState != STATE_STOPPED) {
            stopScanner()
        }
        scannerState = STATE_STOPPED
        session = clock.timeSinceBootInNanos.toInt()
        lock.withLock {
            events.clear()
            newItem.signalAll()
        }
        bluetooth.action(BluetoothController.Action.StopLowEnergyScan)
    }

    /**
     * Acts only on a started scan, and drops all filters so that a later start begins with none.
     */
    private fun onStopScan() {
        if (scannerState < STATE_STARTED)
            return
        scannerState = STATE_PAUSED
        filters.clear()
        onStopBleScanning()
    }

    private fun onWorking() {
        isBluetoothDisabled = false
    }

    internal fun addFilter(filter: ScannerSettings) {
        filters.add(filter)
        // A running hardware-filtered scan, or one about to stop, is restarted without filtering
        if (scannerState == STATE_STARTED && hasHardwareFilter || scannerState == STATE_PAUSED) {
            stopScanner()
            if (startScanner(null)) {
                hasHardwareFilter = false
            } else {
                // The state is set to stopped first, so onStopBleScanning does not stop the
                // hardware a second time.
                scannerState = STATE_STOPPED
                onStopBleScanning()
            }
            return
        }
        // Otherwise the start is left to the controller, and onStartScan runs when the
        // LowEnergyScanning state is observed.
        bluetooth.action(BluetoothController.Action.StartLowEnergyScan)
    }

    internal fun removeFilter(filter: ScannerSettings) {
        filters.remove(filter)
        // Removing the last filter pauses instead of stopping, which keeps the hardware running
        // for 800 ms so a reader opened in that window reuses it.
        if (filters.isEmpty() && scannerState == STATE_STARTED) {
            scannerState = STATE_PAUSED
            eventsLoop.schedule("ble-scanner-stop", 800, TimeUnit.MILLISECONDS) {
                // If a filter was added during the wait, the scan goes back to started; if the
                // list is still empty and the scan still paused, it stops fully.
                if (filters.isEmpty()) {
                    if (scannerState == STATE_PAUSED) {
                        onStopBleScanning()
                    }
                } else {
                    scannerState = STATE_STARTED
                }
            }
        }
    }

    /**
     * Results arrive through onBleDeviceFound and onBleDeviceLost instead, so these callbacks
     * throw.
     */
    override fun onDeviceFound(device: BluetoothDevice, rssi: Short) {
        throw AssertionError("Should never be called")
    }

    override fun onScanStopped() {
        throw AssertionError("Should never be called")
    }

    /**
     * The reader captures the current session now, while the filter is added later as an
     * eventsLoop task.
     */
    override fun newScanner(filter: ScannerSettings): BluetoothScanner {
        val scanner = BluetoothScannerImpl(filter, session)
        eventsLoop.post {
            addFilter(filter)
        }
        return scanner
    }

    internal abstract fun startScanner(filter: ScannerSettings?): Boolean

    internal abstract fun stopScanner()

    /**
     * Any earlier entry for the same address is removed before appending, so readers see only that
     * device's latest state, stamped with elapsed realtime.
     */
    internal fun onBleDeviceFound(result: ScanResult): Boolean {
        lock.withLock {
            events.retainAll { item -> item.event?.item?.address != result.address }
            events += BleScanEvent(
                SystemClock.elapsedRealtime(),
                ScanEvent(ScanEventType.DeviceFound, result)
            )
            newItem.signalAll()
        }
        return true
    }

    internal fun onBleDeviceLost(result: ScanResult): Boolean {
        lock.withLock {
            events.retainAll { item -> item.event?.item?.address != result.address }
            events += BleScanEvent(
                SystemClock.elapsedRealtime(),
                ScanEvent(ScanEventType.DeviceLost, result)
            )
            newItem.signalAll()
        }
        return true
    }

    /**
     * A failure discards all buffered events, and every reader that reaches this entry throws
     * IOException.
     */
    internal fun onBleScanFailed(exception: Exception): Boolean {
        lock.withLock {
            events.clear()
            events += BleScanEvent(
                SystemClock.elapsedRealtime(),
                exception = exception
            )
            newItem.signalAll()
        }
        return true
    }

    /**
     * Reads the shared list and returns only the events its filter matches, remembering the last
     * returned event by timestamp and address.
     */
    inner class BluetoothScannerImpl(
        val filter: ScannerSettings,
        val sessionId: Int
    ) : BluetoothScanner {

        var lastTimestamp = Long.MIN_VALUE

        var lastAddress: String? = null

        var index = Int.MAX_VALUE

        var isClosed = false

        /**
         * Closing twice does nothing. Closing wakes a blocked next() so it returns null, then
         * removes the filter on eventsLoop.
         */
        override fun close() {
            lock.withLock {
                if (isClosed) return
                isClosed = true
                newItem.signalAll()
            }
            eventsLoop.post {
                removeFilter(filter)
            }
        }

        /**
         * Waits with no time limit until an event matches, the reader closes or the session ends.
         */
        override fun next(): ScanEvent? = next(0L)

        override fun next(timeout: Long, unit: TimeUnit): ScanEvent? = next(unit.toNanos(timeout))

        fun next(timeout: Long): ScanEvent? {
            var remaining = timeout
            if (isBluetoothDisabled) {
                Log.bluetoothScanner.d("Bluetooth disabled, ignoring scan attempt")
                return null
            }
            lock.withLock {
                while (!isClosed && session == sessionId) {
                    if (events.isNotEmpty()) {
                        // retainAll shifts entries, so the cursor restarts just past the last
                        // event returned. Once that event is gone, it walks back to the first event
                        // not newer than the last one returned. Example: with timestamps [10, 20,
                        // 30] and lastTimestamp 20, index moves from 2 to 1. The event at 1 is
                        // then skipped if its address matches too.
                        index = events.indexOfLast { it.timestamp == lastTimestamp && it.event?.item?.address == lastAddress }
                            .let { if (it < 0) Int.MAX_VALUE else it + 1 }
                        if (index >= events.size) {
                            index = events.lastIndex
                            while (index > 0 && events[index].timestamp > lastTimestamp)
                                index--
                        }
                        // Walks forward from the cursor: a failure entry throws, non-matching
                        // events are skipped, and a repeat of the last returned event is passed
                        // over. Example: on the first call lastTimestamp is Long.MIN_VALUE, so the
                        // walk-back reaches index 0 and reading starts at the oldest event.
                        while (index < events.size) {
                            val event = events[index++]
                            event.exception?.let { throw IOException("Scan attempt failed", it) }
                            event.event?.let { scanResult ->
                                if (filter.match(scanResult.item) &&
                                    (lastTimestamp != event.timestamp || lastAddress != scanResult.item.address)
                                ) {
                                    lastTimestamp = event.timestamp
                                    lastAddress = scanResult.item.address
                                    return scanResult
                                }
                            }
                        }
                    }
                    // A timeout of 0 waits without limit; otherwise TimeoutException is thrown
                    // once awaitNanos has returned a negative remainder.
                    if (timeout == 0L) {
                        newItem.await()
                    } else {
                        if (remaining < 0L)
                            throw TimeoutException()
                        remaining = newItem.awaitNanos(remaining)
                    }
                }
            }
            return null
        }
    }

    companion object {

        const val STATE_STOPPED = 0

        const val STATE_PAUSED = 1

        const val STATE_STARTED = 2
    }
}
