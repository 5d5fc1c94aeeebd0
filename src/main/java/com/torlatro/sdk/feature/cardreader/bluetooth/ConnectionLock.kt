/*
 * Contract for blocking until the controller starts connecting to one address. create builds the
 * implementation, which observes state on the shared Bluetooth loop unless another loop is passed.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.thread.EventsLoop
import java.io.IOException
import java.util.concurrent.TimeUnit

interface ConnectionLock {
  @Throws(IOException::class)
  fun lock(tag: String, timeout: Long, unit: TimeUnit): Boolean
  fun unlock()

  companion object {
    fun create(

      address: String,
      controller: BluetoothController,
      loop: EventsLoop = Bluetooth.eventsLoop
    ): ConnectionLock = ConnectionLockImpl(address, controller, loop)
  }
}
