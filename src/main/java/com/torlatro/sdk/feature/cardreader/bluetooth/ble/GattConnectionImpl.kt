/*
 * Wraps one Android BluetoothGatt connection: it receives the platform's GATT callbacks and
 * exposes the discovered services along with characteristic read, write and notification requests.
 * Each request is queued on the executor as a task that returns true only when no GATT is left, so
 * the queue moves on at once. Otherwise the queue waits until the matching read, write or
 * descriptor callback calls tryRunNext. getServices blocks on the lock's condition until
 * onServicesDiscovered fills the list, or until a teardown marks the connection invalid. A usage
 * counter triggers shutdown when it drops to zero.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactoryImpl
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock
import com.torlatro.sdk.feature.cardreader.bluetooth.Service
import com.torlatro.sdk.io.toHexString
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@VisibleForTesting
internal class GattConnectionImpl(tag: String, private val executor: GattTasksExecutor, private val connectionLock: ConnectionLock, private val factory: ServicesFactory, private val enableWriteLogger: Boolean) : GattConnection, GattConnectionCallbacks {
    /**
     * Guards _services and _isValid and owns the isReady condition that getServices waits on.
     */
    private val lock = ReentrantLock()
    private val logger = Log.bluetoothGatt.get(tag)
    private val isReady = lock.newCondition()
    /**
     * Null until a successful discovery and again after teardown; every change is followed by
     * isReady.signalAll.
     */
    private var _services: List<BleService>? = null
    private var _isValid = true
    private var _gatt: BluetoothGatt? = null
    /**
     * Holder count; when releaseUsage brings it to zero, shutdown runs.
     */
    private val users = AtomicInteger(0)
    private val buffersFactory = BuffersFactoryImpl()
    /**
     * Receives this connection, so characteristics built by services send their requests back
     * through it.
     */
    private val characteristicsFactory = CharacteristicsFactoryImpl(this, buffersFactory)
    @Volatile private var onShutdown: (() -> Unit)? = null

    /**
     * Clears the GATT and releases the connection lock before closing it. Then, under the lock, it
     * takes the services, wakes waiters and marks the connection invalid. Services are closed
     * after the lock is left, and the executor stops before the shutdown callback runs.
     */
    private fun doClose(gatt: BluetoothGatt?) {
        _gatt = null
        connectionLock.unlock()
        gatt?.close()
        val services = lock.withLock {
            _services.also {
                _services = null
                isReady.signalAll()
                _isValid = false
            }
        }
        services?.forEach { it.close() }
        executor.shutdown()
        onShutdown?.invoke()
    }

    /**
     * Discovery results arrive later in onServicesDiscovered; the connection lock is released as
     * soon as the link is up.
     */
    private fun doConnect(gatt: BluetoothGatt?) {
        gatt?.discoverServices()
        _gatt = gatt
        connectionLock.unlock()
    }

    override fun addUsage() {
        users.incrementAndGet()
    }

    /**
     * Does the same teardown as doClose, but it neither closes the GATT nor runs the shutdown
     * callback.
     */
    override fun disable() {
        val services = lock.withLock {
            _gatt = null
            _services.also {
                _services = null
                isReady.signalAll()
                _isValid = false
            }
        }
        services?.forEach { it.close() }
        executor.shutdown()
        connectionLock.unlock()
    }

    /**
     * Waits once on isReady only while no services exist and the connection is still valid. A wake
     * from discovery returns the list. A wake from teardown or failed discovery leaves null and
     * raises IOException.
     */
    override fun getServices(): List<BleService> = lock.withLock {
        val services = _services ?: run {
            if (_isValid) isReady.await()
            _services
        }
        services ?: throw IOException("Connection closed")
    }

    override fun isValid(): Boolean = lock.withLock { _isValid }

    /**
     * Routes a notified value to the service with the matching UUID; values for unknown services
     * or arriving after teardown are dropped.
     */
    override fun onCharacteristicChanged(service: BluetoothGattService?, uuid: UUID?, value: ByteArray?) {
        if (service == null || uuid == null || value == null) return

        logger.d("Device <- Peripheral 0x${value.toHexString()} [$uuid]")
        _services?.firstOrNull { it.uuid == service.uuid }?.deliverValue(uuid, value)
    }

    /**
     * Success delivers the value and failure delivers a GattException carrying the status. Either
     * way, even when an argument is null, the queue is released, because read tasks hold it until
     * this callback.
     */
    override fun onCharacteristicRead(status: Int, service: BluetoothGattService?, uuid: UUID?, value: ByteArray?) {
        logger.d("onCharacteristicRead() $uuid called")

        if (service != null && uuid != null && value != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logger.d("Device <- Peripheral 0x${value.toHexString()} [$uuid]")
            } else logger.d("Characteristic read failed 0x${status.toString(16)} [$uuid]")

            _services?.firstOrNull { it.uuid == service.uuid }?.run {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    deliverValue(uuid, value)
                } else {
                    deliverError(uuid, GattException(status, "Can't read the characteristic value. Error code: $status"))
                }
            }
        }
        executor.tryRunNext()
    }

    /**
     * Bytes are logged only when enableWriteLogger is set. The queue is released in every case,
     * because write tasks wait for this callback.
     */
    override fun onCharacteristicWrite(status: Int, service: BluetoothGattService?, uuid: UUID?, value: ByteArray?) {
        logger.d("onCharacteristicWrite() called $uuid")

        if (service != null && uuid != null && value != null) {
            if (enableWriteLogger && status == BluetoothGatt.GATT_SUCCESS) {
                logger.d("Device -> Peripheral 0x${value.toHexString()} [$uuid]")
            }
            _services?.firstOrNull { it.uuid == service.uuid }?.run {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    deliverWriteFinished(uuid)
                } else {
                    deliverError(uuid, GattException(status, "Can't write the characteristic value. Error code: $status"))
                }
            }
        }
        executor.tryRunNext()
    }

    /**
     * A successful connect starts discovery. A connect with a failure status, or any disconnect,
     * tears down through doClose. Other states are ignored.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        logger.d("Connection state changed: ${newState.toConnectionStatus()}. Status: $status")

        when (newState) {
            BluetoothAdapter.STATE_CONNECTED -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    doConnect(gatt)
                } else {
                    doClose(gatt)
                }
            }
            BluetoothAdapter.STATE_DISCONNECTED -> {
                doClose(gatt)
            }
            else -> {}
        }
    }

    /**
     * A failed descriptor write disconnects without releasing the queue; the resulting disconnect
     * reaches doClose, which stops the executor.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        logger.d("onDescriptorWrite() characteristic: ${descriptor?.characteristic?.uuid}. Status: $status")
        if (status != BluetoothGatt.GATT_SUCCESS) {
            logger.d("onDescriptorWrite()  descriptor: ${descriptor?.characteristic?.uuid} status: $status")
            gatt?.disconnect()
            _gatt = null
            return
        }
        executor.tryRunNext()
    }

    /**
     * Services are built only when the status is success and the list is not empty; otherwise the
     * link is disconnected.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        logger.d("Services discovery finished. Status: $status")

        val services =
            gatt?.services?.takeIf { it.isNotEmpty() && status == BluetoothGatt.GATT_SUCCESS }?.asSequence()?.map {
                factory.create(it, characteristicsFactory)
            }?.toList()

        if (services == null) {
            gatt?.disconnect()
            _gatt = null
        }

        // On the first successful discovery a usage is added and released after 5000 ms. With no
        // other holders the count goes 0→1→0, so shutdown runs then. A first failed discovery
        // marks the connection invalid. Waiters are always woken.
        lock.withLock {
            if (_services == null) {
                if (services != null) {
                    addUsage()
                    executor.executeDelayed(5000L) { releaseUsage() }
                } else {
                    _isValid = false
                }
            }
            _services = services
            isReady.signalAll()
        }
    }

    override fun onMtuChanged(mtu: Int, status: Int) {
        logger.d("MTU changed: $mtu. Status: $status")
    }

    override fun setOnShutdownCallback(f: (() -> Unit)?) {
        onShutdown = f
    }

    /**
     * With two holders, one release leaves 1 and nothing happens. The last release reaches 0 and
     * shuts down, and going below 0 throws.
     */
    override fun releaseUsage() {
        val users = users.decrementAndGet()

        when {
            users < 0 -> throw AssertionError("Users count is less then 0. It is definitely a bug")
            users == 0 -> shutdown()
        }
    }

    /**
     * When readCharacteristic returns false, the task disconnects. The task still returns false
     * while a GATT exists, so the queue waits for onCharacteristicRead.
     */
    override fun requestData(characteristic: BluetoothGattCharacteristic) {
        executor.schedule {
            _gatt?.apply {
                if (!readCharacteristic(characteristic)) {
                    logger.e("Data request for ${characteristic.uuid} unexpectedly failed")
                    disconnect()
                }
            } == null
        }
    }

    /**
     * Notifications are first set locally, then the descriptor with NOTIFICATIONS_UUID is written;
     * the queue then waits for onDescriptorWrite.
     */
    override fun setNotificationsEnabled(characteristic: BluetoothGattCharacteristic, enabled: Boolean) {
        executor.schedule {
            _gatt?.apply {
                when {
                    !setCharacteristicNotification(characteristic, enabled) -> {
                        logger.e("Can't ${if (enabled) "enable" else "disable"} notifications for ${characteristic.uuid}")
                        disconnect()
                    }
                    else -> {
                        characteristic.descriptors.firstOrNull { it.uuid == NOTIFICATIONS_UUID }?.run {
                            value = if (enabled) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE

                            if (!writeDescriptor(this)) {
                                logger.e("Updating notification descriptor for ${characteristic.uuid} failed")
                                disconnect()
                            }
                        }
                    }
                }
            } == null
        }
    }

    /**
     * The disconnect is queued behind pending tasks and returns true, so it never holds the queue.
     * The lock release and the invalid flag take effect immediately, and the later disconnect
     * reaches doClose.
     */
    override fun shutdown() {
        executor.schedule {
            _gatt?.disconnect()
            _gatt = null
            true
        }
        connectionLock.unlock()
        lock.withLock {
            _isValid = false
        }
    }

    /**
     * The value and write type are set on the characteristic before writeCharacteristic reads
     * them.
     */
    override fun writeData(characteristic: BluetoothGattCharacteristic, data: ByteArray, writeType: Int) {
        executor.schedule {
            _gatt?.apply {
                characteristic.apply {
                    value = data
                    @Suppress("DEPRECATION")
                    this.writeType = writeType
                }
                when {
                    !writeCharacteristic(characteristic) -> {
                        logger.e("Write data unexpectedly failed for ${characteristic.uuid}")
                        disconnect()
                    }
                }
            } == null
        }
    }
}
