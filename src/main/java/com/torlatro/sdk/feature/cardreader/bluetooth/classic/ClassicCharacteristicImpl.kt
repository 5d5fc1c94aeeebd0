/*
 * Opens RFCOMM connections to one classic device for one service UUID and hands out readers and
 * writers from a cached connection. Connection callbacks record when the link last dropped.
 * canTryConnect uses that time to hold off reconnecting for 10 seconds unless a link-up or close
 * signal arrives first. After close, every later reader or writer request throws IOException.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.SystemClock

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

@SuppressLint("MissingPermission")
internal class ClassicCharacteristicImpl(
    private val device: BluetoothDevice,
    override val uuid: UUID,
    private val connectionLock: ConnectionLock
) : ClassicCharacteristic {
    private val logger = Log.BluetoothClassicCharacteristic[device.address]

    private var _connection: Connection? = null
    @Volatile
    private var isDestroyed = false

    private val lock = ReentrantLock()
    private val linkClosed: Condition = lock.newCondition()
    private var lastLinkDropTime = 0L

    /**
     * Returns true at once when more than 10 s have passed since the recorded drop; otherwise it
     * blocks for up to 10 s on linkClosed. Example: a drop at 50 000 ms and a call at 53 000 ms
     * gives 3 000, which is not over 10 000, so it waits and returns false if nothing signals.
     */
    internal fun canTryConnect(): Boolean = lock.withLock {
        (SystemClock.elapsedRealtime() - lastLinkDropTime) > TimeUnit.SECONDS.toMillis(10)
            || linkClosed.await(10, TimeUnit.SECONDS)
    }

    /**
     * Builds a connection only when none is cached; onConnectionClosed clears the cache, so the
     * next reader or writer gets a fresh socket. The destroyed check is repeated under lock to
     * catch a close that ran between the two checks.
     */
    private fun getConnection(): Connection {
        if (isDestroyed) throw IOException("Connection is already destroyed")
        return lock.withLock {
            if (isDestroyed) throw IOException("Connection is already destroyed")
            _connection ?: run {
                val name = device.name ?: device.address
                val socket = device.createInsecureRfcommSocketToServiceRecord(uuid)
                ConnectionImpl(
                    connectionLock = connectionLock,
                    deviceTag = name,
                    socket = socket,
                    connectionEstablished = ::onConnectionEstablished,
                    connectionClosed = ::onConnectionClosed,
                    canTryConnect = ::canTryConnect,
                    logger = logger
                ).also { _connection = it }
            }
        }
    }

    internal fun onConnectionClosed(): Unit = lock.withLock {
        // Keeps the earliest drop time until onConnectionEstablished or a connected link state
        // resets it to 0.
        if (lastLinkDropTime == 0L) {
            lastLinkDropTime = SystemClock.elapsedRealtime()
            logger.d("Connection closed. Set last time to $lastLinkDropTime")
        }
        _connection = null
    }

    internal fun onConnectionEstablished(): Unit = lock.withLock {
        lastLinkDropTime = 0L
    }

    override fun close() {
        lock.withLock {
            isDestroyed = true
            _connection?.close()
            _connection = null
            linkClosed.signalAll()
        }
    }

    override fun newReader(): CharacteristicValueReader = getConnection().newReader()

    override fun newWriter(): CharacteristicValueWriter = getConnection().newWriter()

    override fun onLinkStateChanged(state: Int) {
        logger.d("onLinkStateChanged() state: $state")
        if (state == BluetoothProfile.STATE_CONNECTED) {
            lock.withLock {
                lastLinkDropTime = 0L
                linkClosed.signalAll()
            }
        }
    }
}
