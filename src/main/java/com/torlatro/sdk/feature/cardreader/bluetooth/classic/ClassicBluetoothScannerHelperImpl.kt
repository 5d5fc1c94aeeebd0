/*
 * Shares one platform classic Bluetooth discovery among many scanner handles that all read found
 * devices from a common list. The first newScanner call asks the controller to start a classic
 * scan, and controller state changes, delivered on eventsLoop, then start or stop the platform
 * scanner. Discoveries and restart failures are appended under lock and wake blocked readers
 * through deviceFound. Each handle keeps its own read position and the session id current when it
 * was made. A stop replaces the session, which ends those handles, and closing the last handle
 * clears the list and stops the scanner.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothDevice

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothController
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScanner
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScannerHelper
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetoothScanner
import com.torlatro.sdk.meta.Platform
import com.torlatro.sdk.meta.PlatformClock

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

internal class ClassicBluetoothScannerHelperImpl(
    private val bluetooth: BluetoothController,
    private val eventsLoop: EventsLoop,
    private val scanner: PlatformScannerWrapper = PlatformScannerWrapperImpl(),
    private val clock: PlatformClock = Platform.clock
) : BluetoothScannerHelper {
    @Volatile
    private var isBluetoothDisabled = false

    /**
     * Set to 2 while the platform scanner has been asked to run. stopScanner and removeUser set it
     * to 1 and onScanStopped sets it to 0, but the code only ever compares it with 2.
     */
    @Volatile
    private var scannerState = 0

    /**
     * Counts open scanner handles: going from 0 to 1 requests a scan, and going back to 0 stops
     * it.
     */
    private val users = AtomicInteger()

    private val lock = ReentrantLock()

    private val deviceFound = lock.newCondition()
    /**
     * Read in arrival order by every handle and guarded by lock; entries are never removed singly,
     * only by clearing the whole list.
     */
    private val devices = mutableListOf<ClassicScanEvent>()

    private fun onDisabled() {
        isBluetoothDisabled = true
        stopScanner()
    }

    private fun onWorking() {
        isBluetoothDisabled = false
    }

    /**
     * Replaced on every stop, so any handle whose captured id no longer matches is treated as
     * finished.
     */
    @Volatile
    private var session = clock.timeSinceBootInNanos.toInt()

    init {
        bluetooth.state.addObserver({ state ->
            when (state) {
                is Bluetooth.State.Working -> onWorking()
                is Bluetooth.State.ClassicScanning -> startScanner()
                is Bluetooth.State.StoppingClassicScan -> stopScanner()
                is Bluetooth.State.Disabled -> onDisabled()
                else -> {}
            }
        }, eventsLoop)
    }

    /**
     * Clears the list under lock, but calls the platform stop only after the lock is released.
     */
    private fun removeUser() {
        if (users.decrementAndGet() == 0) {
            lock.withLock {
                scannerState = 1
                devices.clear()
            }
            scanner.stop()
        }
    }

    private fun startScanner() {
        // The unlocked volatile check skips the lock on repeated requests, and the second check
        // under lock stops two callers from both starting the scanner.
        if (scannerState == 2) return
        lock.withLock {
            if (scannerState == 2) return
            scannerState = 2
        }
        if (scanner.start()) {
            Log.bluetoothScanner.d("Classic bluetooth scanner started")
            return
        }
        // When the platform refuses to start, the stop request to the controller is queued on
        // eventsLoop rather than called directly.
        eventsLoop.post { bluetooth.action(BluetoothController.Action.StopClassicScan) }
        Log.bluetoothScanner.d("Can't start classic bluetooth scanner")
    }

    private fun stopScanner() {
        if (scannerState < 2) return
        lock.withLock {
            if (scannerState < 2) return
            // The new session plus signalAll wakes every waiting next call; each then sees a
            // mismatched id and returns null.
            session = clock.timeSinceBootInNanos.toInt()
            devices.clear()
            deviceFound.signalAll()
            scannerState = 1
        }
        scanner.stop()
    }

    override fun newScanner(settings: ScannerSettings): BluetoothScanner =
        ClassicBluetoothScanner(session).also {
            if (users.incrementAndGet() == 1) {
                bluetooth.action(BluetoothController.Action.StartClassicScan)
            }
        }

    override fun onDeviceFound(device: BluetoothDevice, rssi: Short) {
        lock.withLock {
            // Only dual-mode devices are deduplicated by address, and other types are appended on
            // every report. The return exits onDeviceFound entirely and releases the lock.
            if (device.type == BluetoothDevice.DEVICE_TYPE_DUAL) {
                devices.forEach {
                    if (it.event?.item?.address == device.address) {
                        return
                    }
                }
            }
            devices.add(
                ClassicScanEvent(
                    event = ScanEvent(
                        type = ScanEventType.DeviceFound,
                        item = ClassicBluetoothScanResult(device, rssi)
                    )
                )
            )
            deviceFound.signalAll()
        }
    }

    override fun onScanStopped() {
        Log.bluetoothScanner.d("Classic bluetooth scanner stopped by system")

        /* If we still have any users then restart scanning */
        if (users.get() != 0) {
            // While handles remain open the scanner is restarted. If the restart fails, an
            // exception entry is queued so that each reader reaching it throws IOException.
            if (scanner.start()) {
                /* It managed to restart */
                Log.bluetoothScanner.d("Classic bluetooth scanner successfully restarted")
                return
            } else {
                /* The scanner stopped and can't restart */
                lock.withLock {
                    devices.add(ClassicScanEvent(exception = IOException("Can't restart scanning")))
                    deviceFound.signalAll()
                }
            }
        }

        bluetooth.action(BluetoothController.Action.StopClassicScan)
        scannerState = 0
        Log.bluetoothScanner.d("Classic bluetooth scanner stopped")
    }

    inner class ClassicBluetoothScanner(
        val sessionId: Int
    ) : BluetoothScanner {
        var index = 0

        var isClosed = false

        override fun close() {
            lock.withLock {
                if (isClosed) return
                isClosed = true
                // Wakes this handle's waiting next call so it returns null; removeUser runs only
                // on the first close.
                deviceFound.signalAll()
            }
            removeUser()
        }

        override fun next(): ScanEvent? = next(0)
        override fun next(timeout: Long, unit: TimeUnit): ScanEvent? = next(unit.toNanos(timeout))

        /**
         * A zero timeout waits without limit. Otherwise awaitNanos returns the time left: if 100
         * ms is requested and the call is woken after 30 ms with nothing new, the next wait gets
         * about 70 ms. Once the remainder is negative, the next pass throws TimeoutException. An
         * exception entry is consumed before it is thrown, so the following call moves past it.
         */
        fun next(timeoutInNanos: Long): ScanEvent? {
            if (isBluetoothDisabled) {
                Log.bluetoothScanner.d("Bluetooth disabled, ignoring scan attempt")
                return null
            }
            lock.withLock {
                var timeout = timeoutInNanos
                while (!isClosed && session == sessionId) {
                    if (index < devices.size) {
                        val item = devices[index++]
                        item.exception?.let { throw IOException("Scan attempt failed", it) }
                        return item.event
                    }
                    when (timeoutInNanos) {
                        0L -> deviceFound.await()
                        else -> {
                            if (timeout < 0L) throw TimeoutException()
                            timeout = deviceFound.awaitNanos(timeout)
                        }
                    }
                }
            }
            return null
        }
    }
}
