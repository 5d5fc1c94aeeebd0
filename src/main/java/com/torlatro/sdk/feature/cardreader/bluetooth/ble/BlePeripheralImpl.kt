/*
 * Wraps one Bluetooth device and opens its GATT connection on first use, reusing it while it stays
 * valid. An observer on the Bluetooth state, run on the events loop, marks the peripheral stopped
 * and drops the connection when Bluetooth is disabled or stopped. It clears that flag when
 * Bluetooth is working again. The gatt getter finds the device by a scan when it is not bonded,
 * then rechecks under a lock, takes the shared connection lock and builds the connection through
 * the factory.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothDevice
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScannerHelper
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType
import com.torlatro.sdk.feature.cardreader.bluetooth.Service
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BlePeripheralImpl(
  bluetooth: Bluetooth,
  eventsLoop: EventsLoop,
  private val device: BluetoothDevice,
  private val scanner: BluetoothScannerHelper,
  private val connectionLock: ConnectionLock,
  private val gattConnectionFactory: (String) -> GattConnection,
) : BlePeripheral {
  /**
   * Written only under lock, but read without it by the getter and setOnShutdownCallback.
   */
  @Volatile
  private var _gatt: GattConnection? = null

  @Volatile
  private var isStopped: Boolean = false

  private val lock = ReentrantLock()

  /**
   * Matches only this device's address; used only when the device is not bonded.
   */
  private val filter = ScannerSettings.Builder(ScannerType.LowEnergy)
    .address(device.address)
    .build()

  init {
    bluetooth.state.addObserver(object : StateObserver<Bluetooth.State> {
      override fun onNext(state: Bluetooth.State) {
        when (state) {
          is Bluetooth.State.Disabled -> lock.withLock {
            isStopped = true
            // Disabled calls disable and Stopped calls shutdown; both clear the field so the next
            // access builds a new connection.
            _gatt?.disable()
            _gatt = null
          }

          is Bluetooth.State.Stopped -> lock.withLock {
            isStopped = true
            _gatt?.shutdown()
            _gatt = null
          }

          is Bluetooth.State.Working -> isStopped = false
          else -> Unit
        }
      }
    }, eventsLoop)
  }

  override fun getAddress(): String = device.address

  private val gatt: GattConnection
    get() {
      if (isStopped) throw IOException("Peripheral is stopped")
      var result = _gatt
        ?.takeIf { it.isValid() }

      if (result != null) return result

      // A device that is not bonded has to be found by a scan before connecting
      if (device.bondState != BluetoothDevice.BOND_BONDED) {

        // The scanner is closed after use; a 40-second timeout yields null, which becomes an
        // IOException.
        scanner.newScanner(filter).use {
          try {
            it.next(40L, TimeUnit.SECONDS)
          } catch (_: TimeoutException) {
            null
          }
        } ?: throw IOException("The device lookup failed")
      }

      return lock.withLock {
        // Checked again because another thread may have stopped or connected while this one
        // scanned.
        if (isStopped) throw IOException("Peripheral is stopped")

        result = _gatt
          ?.takeIf { it.isValid() }

        if (result != null) return result

        // Waits at most 5 seconds; on success the lock stays held after the getter returns.
        if (!connectionLock.lock("BlePeripheral", 5L, TimeUnit.SECONDS)) {
          throw IOException("GATT connection timeout")
        }

        try {
          // Uses the device address when the name is null.
          val connection = gattConnectionFactory.invoke(device.name ?: device.address)

          _gatt = connection

          connection
        } catch (exception: Exception) {
          // Releases the connection lock only when creating the connection fails.
          connectionLock.unlock()
          throw exception
        }
      }

    }

  @Throws(IOException::class, InterruptedException::class)
  override fun getServices(): List<Service> {
    return gatt.getServices()
  }

  override fun setOnShutdownCallback(callback: (() -> Unit)?) {
    val gatt = _gatt
    if (gatt != null) {
      gatt.setOnShutdownCallback(callback)
    } else {
      // With no connection the callback runs at once, as if already shut down.
      callback?.invoke()
    }
  }
}
