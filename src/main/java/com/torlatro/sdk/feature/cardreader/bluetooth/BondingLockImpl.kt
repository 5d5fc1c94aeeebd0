/*
 * Blocks a caller until one Bluetooth device is bonded, the attempt fails, or a timeout passes.
 * bond() registers a state observer on the event loop and waits on a condition. The observer and
 * onBondStateChanged update bondState under the same lock and signal the waiter. Working asks the
 * controller to bond, a matching Bonding state starts or confirms the system bond, and Disabled or
 * Stopped fail the attempt.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.BOND_BONDED
import android.bluetooth.BluetoothDevice.BOND_BONDING
import android.bluetooth.BluetoothDevice.BOND_NONE
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BondingLockImpl(private val bluetooth: BluetoothController, private val eventsLoop: EventsLoop, private val device: BluetoothDevice) : BondingLock {
  private val lock = ReentrantLock()
  private val condition = lock.newCondition()

  private var bondState: Int = STATE_IDLE

  @Throws(IOException::class)
  override fun bond(timeout: Long, unit: TimeUnit): Boolean = lock.withLock {
      if (bondState != STATE_IDLE) throw AssertionError("Nested bond attempt")
      bondState = STATE_TRYING_TO_BOND

      bluetooth.state.addObserver(observer, eventsLoop)

      try {
        // await releases the lock while it waits, so the callbacks below can take it; false means
        // the timeout passed without a signal.
        if (!condition.await(timeout, unit)) return false
        if (bondState == STATE_BOND_FAILED) throw IOException("Failed to switch to bonding state")
      } catch (cause: InterruptedException) {
        throw IOException(cause)
      }  finally {
        // Runs on success, timeout and failure alike, so every attempt removes the observer,
        // reports Bonded and returns to idle.
        bluetooth.state.removeObserver(observer)
        bluetooth.action(BluetoothController.Action.Bonded(device.address))
        bondState = STATE_IDLE
      }

    return true
  }

  override fun onBondStateChanged(state: Int) {
    // Intermediate BOND_BONDING updates are ignored. BOND_NONE marks failure, and any other value
    // wakes bond() as a success.
    if (state == BOND_BONDING) return

    lock.withLock {
      if (bondState != STATE_TRYING_TO_BOND) return

      if (state == BOND_NONE) bondState = STATE_BOND_FAILED
      condition.signalAll()
    }
  }

  private val observer = StateObserver<Bluetooth.State> { state ->
    when (state) {
      is Bluetooth.State.Disabled -> onDisabled()
      is Bluetooth.State.Stopped -> onStopped()
      is Bluetooth.State.Working -> onWorking()
      is Bluetooth.State.Bonding -> onBonding(state)
      else -> {}
    }
  }

  private fun onBonding(bonding: Bluetooth.State.Bonding) {
    if (bonding.address != device.address) return

    lock.withLock {
      if (bondState != STATE_TRYING_TO_BOND) return

      // An already bonded device finishes at once. An unbonded one starts createBond and then
      // waits for onBondStateChanged, unless createBond is refused.
      when (device.bondState) {
        BOND_BONDED -> {
          bondState = STATE_IDLE

          condition.signalAll()
        }

        BOND_NONE -> if (!device.createBond()) {
          bondState = STATE_BOND_FAILED

          condition.signalAll()
        }
      }
    }
  }

  private fun onDisabled(): Unit = lock.withLock {
    if (bondState != STATE_TRYING_TO_BOND) return

    bondState = STATE_BOND_FAILED
    condition.signalAll()
  }

  private fun onStopped(): Unit = lock.withLock {
    if (bondState != STATE_TRYING_TO_BOND) return

    bondState = STATE_BOND_FAILED
    condition.signalAll()
  }

  private fun onWorking() {
    bluetooth.action(BluetoothController.Action.Bond(device.address, this))
  }

  companion object {
    private const val STATE_IDLE = 0
    private const val STATE_TRYING_TO_BOND = 1
    private const val STATE_BOND_FAILED = 3
  }
}
