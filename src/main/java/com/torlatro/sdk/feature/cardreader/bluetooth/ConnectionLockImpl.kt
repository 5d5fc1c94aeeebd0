/*
 * Blocks a caller until the controller enters Connecting for one address, and holds that claim
 * until unlock(). lock() registers a state observer on the event loop and waits on a condition,
 * while the callbacks update lockState under the same lock. Working asks the controller to
 * connect, a matching Connecting succeeds, and Disabled or Stopped fail. After a matching
 * Connecting, lock() returns true with the state left at Connect, so unlock() must follow before
 * the next lock().
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ConnectionLockImpl(private val address: String, private val bluetooth: BluetoothController, private val eventsLoop: EventsLoop) : ConnectionLock {
  private val lock = ReentrantLock()
  private val condition = lock.newCondition()

  /**
   * Trace of lock calls and callbacks since the latest lock(), written to the log when a nested
   * lock is attempted.
   */
  private val logBuffer = mutableListOf<String>()
  private var lockState: Int = STATE_IDLE

  @Throws(IOException::class)
  override fun lock(tag: String, timeout: Long, unit: TimeUnit): Boolean = lock.withLock {
    // Only one caller can wait at a time, so a single signal() in the callbacks is enough to wake
    // it.
    if (lockState != STATE_IDLE) {
      Log.bluetooth.d(logBuffer.mapIndexed { index, any -> "$index: $any"}.joinToString("\n"))
      throw AssertionError("Nested lock attempt state=$lockState")
    }
    logBuffer.clear()
    "lock(state=${lockState.toDescription()}, tag=$tag)".also {
      Log.bluetooth.d(it)
      logBuffer.add(it)
    }
    lockState = STATE_TRYING_TO_CONNECT

    bluetooth.state.addObserver(observer, eventsLoop)

    try {
      // For example, lock("x", 5, SECONDS) with no matching Connecting within five seconds resets
      // to idle and returns false, and the finally block still removes the observer.
      if (!condition.await(timeout, unit)) {
        lockState = STATE_IDLE

        return false
      }
      if (lockState == STATE_BT_FAILED) {
        lockState = STATE_IDLE
        throw IOException("Failed to switch to connecting state")
      }
    } catch (e: InterruptedException) {
      throw IOException(e)
    } finally {
      bluetooth.state.removeObserver(observer)
      Log.bluetooth.d("Connection locker unlocked")
    }

    return true
  }

  private val observer = StateObserver<Bluetooth.State> { state ->
    when (state) {
      is Bluetooth.State.Disabled -> onDisabled()
      is Bluetooth.State.Stopped -> onStopped()
      is Bluetooth.State.Connecting -> onConnecting(state)
      is Bluetooth.State.Working -> onWorking()
      else -> {}
    }
  }

  private fun onConnecting(connecting: Bluetooth.State.Connecting) {
    if (connecting.address != address) return
    lock.withLock {
      "onConnecting(state=${lockState.toDescription()})".also {
        Log.bluetooth.d(it)
        logBuffer.add(it)
      }
      // A late or repeated Connecting after a timeout or a success is ignored, because the state
      // is no longer trying to connect.
      if (lockState != STATE_TRYING_TO_CONNECT) return

      lockState = STATE_CONNECT

      condition.signal()
    }
  }

  private fun onDisabled(): Unit = lock.withLock {
    "onDisabled(state=${lockState.toDescription()})".also {
      Log.bluetooth.d(it)
      logBuffer.add(it)
    }
    if (lockState != STATE_TRYING_TO_CONNECT) return

    lockState = STATE_BT_FAILED
    condition.signal()
  }

  private fun onStopped(): Unit = lock.withLock {
    "onStopped(state=${lockState.toDescription()})".also {
      Log.bluetooth.d(it)
      logBuffer.add(it)
    }
    if (lockState != STATE_TRYING_TO_CONNECT) return

    lockState = STATE_BT_FAILED
    condition.signal()
  }

  private fun onWorking() {
    val shouldConnect = lock.withLock {
      "onWorking(state=${lockState.toDescription()})".also {
        Log.bluetooth.d(it)
        logBuffer.add(it)
      }
      lockState == STATE_TRYING_TO_CONNECT
    }
    // The connect action is dispatched outside the lock
    if (shouldConnect) {
      bluetooth.action(BluetoothController.Action.Connect(address))
    }
  }

  private fun Int.toDescription() = when(this) {
    STATE_IDLE -> "Idle"
    STATE_TRYING_TO_CONNECT -> "TryingToConnect"
    STATE_CONNECT -> "Connect"
    STATE_BT_FAILED -> "Failed"
    else -> "Unknown"
  }

  override fun unlock() {
    lock.withLock {
      "unlock(state=${lockState.toDescription()})".also {
        Log.bluetooth.d(it)
        logBuffer.add(it)
      }
      // Connected is reported only after a successful lock(). The state returns to idle in every
      // case, so unlock() after a failed or timed-out lock() only logs and resets.
      if (lockState == STATE_CONNECT) {
        bluetooth.action(BluetoothController.Action.Connected(address))
      }
      lockState = STATE_IDLE
    }
  }

  companion object {
    private const val STATE_IDLE = 0
    private const val STATE_TRYING_TO_CONNECT = 1
    private const val STATE_CONNECT = 2
    private const val STATE_BT_FAILED = 3
  }
}
