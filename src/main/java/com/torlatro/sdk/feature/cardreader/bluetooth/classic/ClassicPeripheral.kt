/*
 * Declares a classic Bluetooth peripheral that can bond with a timeout and react to service
 * discovery and device link state changes, with a factory that builds its implementation.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.bluetooth.BluetoothDevice

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothController
import com.torlatro.sdk.feature.cardreader.bluetooth.BondResult
import com.torlatro.sdk.feature.cardreader.bluetooth.BondingLock
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.meta.BluetoothInfo

import java.util.concurrent.TimeUnit

internal interface ClassicPeripheral : Peripheral {
    fun bond(timeout: Long, unit: TimeUnit): BondResult

    fun onServicesDiscovered()

    /** Process the event that occur on a specific device */
    fun onLinkStateChanged(state: Int)

    companion object {
        // By default this uses the shared Bluetooth events loop, a bonding lock made for this
        // device and controller, and a 30-second timeout, all passed on to ClassicPeripheralImpl.
        fun create(
            controller: BluetoothController,
            info: BluetoothInfo,
            device: BluetoothDevice,
            factory: ServiceFactory,
            loop: EventsLoop = Bluetooth.eventsLoop,
            lock: BondingLock = BondingLock.create(device, controller, loop),
            timeout: Long = 30,
            unit: TimeUnit = TimeUnit.SECONDS
        ): ClassicPeripheral =
            ClassicPeripheralImpl(controller, info, device, factory, lock, timeout, unit, loop)
    }
}
