/*
 * Declares the Bluetooth service: an observable state, peripheral lookup, bonding, scanning and
 * start/stop, together with the sealed set of states it reports. Several states also carry an
 * address or a nextState, and the lock classes in this package match on those fields. The
 * companion owns one shared event loop and lazily builds a single process-wide instance.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.meta.Platform
import java.util.concurrent.TimeUnit

interface Bluetooth {
  val state: com.torlatro.sdk.commons.state.State<State>

  fun peripheral(address: String, type: Int, cached: Boolean = false): Peripheral

  fun bondWith(peripheral: Peripheral, timeout: Long, unit: TimeUnit): BondResult

  fun scan(settings: ScannerSettings): BluetoothScanner

  fun start()
  fun stop()

  sealed class State {
    object Stopped : State() {
      override fun toString(): String = "Stopped"
    }

    object Disabled : State() {
      override fun toString(): String = "Disabled"
    }

    object Denied : State() {
      override fun toString(): String = "Denied"
    }

    object Working : State() {
      override fun toString(): String = "Working"
    }

    // BondingLockImpl only acts on a Bonding state whose address equals its own device's address.
    class Bonding(internal val address: String, internal val lock: BondingLock, internal val nextState: State) : State() {
      override fun toString(): String = "Bonding($address)"
    }

    object LowEnergyScanning : State() {
      override fun toString(): String = "LowEnergyScanning"
    }

    object ClassicScanning : State() {
      override fun toString(): String = "ClassicScanning"
    }

    class StoppingLowEnergyScan(internal val nextState: State) : State() {
      override fun toString(): String = "StoppingLowEnergyScan  [$nextState]"
    }

    class StoppingClassicScan(internal val nextState: State) : State() {
      override fun toString(): String = "StoppingClassicScan [$nextState]"
    }

    // ConnectionLockImpl ignores Connecting states for other addresses, and a matching one wakes
    // its pending lock() call.
    class Connecting(internal val address: String, internal val nextState: State) : State() {
      override fun toString(): String = "Connecting[$address]"
    }
  }

  companion object {
    /**
     * ConnectionLock.create uses this loop by default to deliver state observer callbacks.
     */
    internal val eventsLoop = EventsLoop.create("bluetooth")

    private lateinit var instance: Bluetooth

    /**
     * Synchronized so that racing first calls build only one BluetoothImpl; later calls return
     * that instance and ignore their context.
     */
    @Synchronized
    fun create(context: Context): Bluetooth {
      if (!this::instance.isInitialized) {
        instance = BluetoothImpl(context, Platform, BluetoothBroadcastsReceiver())
      }

      return instance
    }
  }
}
