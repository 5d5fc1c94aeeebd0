/*
 * Represents a classic Bluetooth device whose services are discovered lazily: the first
 * getServices call fetches UUIDs over SDP if none are cached, builds one ClassicService per UUID
 * through the factory and caches them. A controller state observer clears that cache, closes its
 * services and wakes any waiting caller when Bluetooth is disabled or stopped, and allows lookups
 * again once it is working. onServicesDiscovered must be called when the SDP result arrives to
 * release the thread waiting for discovery, while link state changes are passed on to the cached
 * services.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothDevice
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothController
import com.torlatro.sdk.feature.cardreader.bluetooth.BondResult
import com.torlatro.sdk.feature.cardreader.bluetooth.BondingLock
import com.torlatro.sdk.feature.cardreader.bluetooth.bluetooth
import com.torlatro.sdk.meta.BluetoothInfo
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ClassicPeripheralImpl(controller: BluetoothController,
                                     private val bluetoothInfo: BluetoothInfo,
                                     private val device: BluetoothDevice,
                                     private val factory: ServiceFactory,
                                     private val bondingLock: BondingLock,
                                     private val discoveryTimeout: Long,
                                     private val discoveryTimeoutUnits: TimeUnit,
                                     loop: EventsLoop)
    : ClassicPeripheral {

    /**
     * Always throws, so callers cannot register a shutdown callback on this peripheral.
     */
    override fun setOnShutdownCallback(callback: () -> Unit) {
        throw RuntimeException("Not supported on classic bluetooth peripheral")
    }

    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Signalled both by the discovery callback and by a stop, so a waiter must recheck isStopped
     * after waking.
     */
    private val servicesDiscovered: Condition = lock.newCondition()
    override fun getAddress(): String = device.address
    @Volatile private var isStopped: Boolean = false
    @Volatile private var _description: DeviceDescription? = null

    init {
        controller.state.addObserver(object : StateObserver<Bluetooth.State> {
            override fun onNext(state: Bluetooth.State) {
                if (state is Bluetooth.State.Disabled || state is Bluetooth.State.Stopped) {
                    lock.withLock {
                        // The cached description is taken and cleared under the lock, but its
                        // services are closed after the lock is released.
                        val services = _description.also { _description = null }?.services
                        isStopped = true
                        // Wakes any thread blocked in the description getter so it fails with
                        // "Peripheral is stopped" instead of waiting out the timeout.
                        servicesDiscovered.signalAll()
                        services
                    }?.forEach { service -> service.close() }
                } else if (state is Bluetooth.State.Working) {
                    isStopped = false
                }
            }
        }, loop)
    }

    /**
     * Returns AlreadyBonded without touching bondingLock when already bonded; otherwise it waits
     * on bondingLock for up to 40 seconds and then rechecks bondState, so a finished attempt that
     * left the device unbonded still yields Failed.
     */
    override fun bond(timeout: Long, timeoutUnits: TimeUnit): BondResult {
        return if (device.bondState != BluetoothDevice.BOND_BONDED) {
            try {
                if (bondingLock.bond(40, TimeUnit.SECONDS)) {
                    if (device.bondState == BluetoothDevice.BOND_BONDED) {
                        BondResult.Bonded
                    } else {
                        BondResult.Failed
                    }
                } else {
                    Log.bluetooth.e("Timeout reached while bonding to $address")
                    BondResult.Failed
                }
            } catch (e: IOException) {
                Log.bluetooth.e("Bonding to $address failed", e)
                BondResult.Failed
            }
        } else {
            BondResult.AlreadyBonded
        }
    }

    /**
     * May block for SDP discovery and can throw IOException or DeviceIsNotBondedException.
     */
    override fun getServices(): List<ClassicService> = description.services

    override fun onLinkStateChanged(state: Int) {
        // Reaches only services already built; before the first discovery nothing is forwarded.
        _description?.services?.forEach { service -> service.onLinkStateChanged(state) }
    }

    override fun onServicesDiscovered() {
        lock.withLock {
            servicesDiscovered.signalAll()
        }
    }

    /**
     * Checked without the lock first for a fast path, then rechecked under the lock because the
     * state can change while waiting for it.
     */
    private val description: DeviceDescription
        get() {
            if (isStopped) throw IOException("Peripheral is stopped")
            if (isNotBonded) throw DeviceIsNotBondedException()
            return _description ?: lock.withLock {
                if (isStopped) throw IOException("Peripheral is stopped")
                if (isNotBonded) throw DeviceIsNotBondedException()

                _description ?: run {

                    // No cached UUIDs yet: request them over SDP and wait for the discovery callback
                    if (device.uuids.isNullOrEmpty()) {
                        device.fetchUuidsWithSdp()
                        // await releases the lock while waiting; a timeout becomes an IOException.
                        if (!servicesDiscovered.await(discoveryTimeout, discoveryTimeoutUnits))
                            throw IOException("Can't discover services from ${device.name}")
                        // Distinguishes a wake-up caused by a stop from a real discovery result.
                        if (isStopped) throw IOException("Peripheral is stopped")

                    }

                    // await released the lock, so another caller may have built the description
                    // meanwhile.
                    _description ?: let {
                        // A signal does not guarantee UUIDs arrived, so a still-null list is
                        // reported as unreachable.
                        val uuids = device.uuids
                                ?: throw IOException("SDP request timeout. Most probably device is unreachable.")

                        DeviceDescription(uuids.map { uuid ->
                            factory.create(uuid.uuid)
                        }.toList()).apply {
                            // Cached before returning so later calls take the lock-free path.
                            _description = this
                        }
                    }
                }
            }
        }

    /**
     * When Bluetooth is not enabled this is false, so the bond check is skipped and the stop check
     * decides instead.
     */
    private val isNotBonded: Boolean
        get() = bluetoothInfo.isEnabled() && device.bondState != BluetoothDevice.BOND_BONDED

    private class DeviceDescription(val services: List<ClassicService>)
}
