/*
 * Bonding for a BluetoothDevice: bond takes a timeout with its unit and returns a Boolean, and
 * onBondStateChanged receives integer bond states.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothDevice
import com.torlatro.sdk.commons.thread.EventsLoop
import java.io.IOException
import java.util.concurrent.TimeUnit

interface BondingLock {
    @Throws(IOException::class)
    fun bond(
        timeout: Long,
        timeUnit: TimeUnit,
    ): Boolean

    fun onBondStateChanged(state: Int)

    companion object {
        // Argument order differs: the device goes last to BondingLockImpl, after controller and
        // events loop.
        fun create(
            device: BluetoothDevice, bluetooth: BluetoothController, eventsLoop: EventsLoop,
        ): BondingLock = BondingLockImpl(bluetooth, eventsLoop, device)
    }
}
