/*
 * Wraps a GATT characteristic whose values arrive as notifications. Readers share a round buffer
 * from the factory, and deliverValue pushes each notified value into it. The first reader opened
 * takes a usage, turns notifications on and, when repeatLast is set, asks for the current value as
 * well. The last reader closed turns notifications off and releases the usage.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.StreamableCharacteristic
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

internal open class StreamableBleCharacteristic(
    private val gatt: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    factory: BuffersFactory,
    private val repeatLast: Boolean
) : StreamableCharacteristic, BleCharacteristic {

    inner class CharacteristicValueReaderImpl : CharacteristicValueReader {
        val reader = buffer.newReader()

        override fun read() = buffer.read(reader)

        override fun close() {
            // Reader bookkeeping changes only when the buffer confirms the reader was open, so
            // closing the same reader twice cannot lower the count twice.
            if (buffer.closeReader(reader)) closeReader()
        }
    }

    final override val uuid = characteristic.uuid

    private val buffer = factory.roundBuffer(repeatLast)

    private val readersCount = AtomicInteger()

    private fun closeReader() {
        // Notifications are turned off while the usage is still held, and only then is the
        // connection released.
        if (readersCount.decrementAndGet() == 0) {
            gatt.setNotificationsEnabled(characteristic, false)
            gatt.releaseUsage()
        }
    }

    final override fun deliverValue(value: ByteArray) {
        buffer.push(value)
    }

    override fun deliverError(error: Throwable) {
        buffer.error(error)
    }

    @Throws(IOException::class)
    override fun close() {
        buffer.close()
    }

    final override fun newReader(): CharacteristicValueReader {
        return CharacteristicValueReaderImpl().also {
            // Setup happens only when the count goes from 0 to 1; later readers join a stream that
            // is already running.
            if (readersCount.incrementAndGet() == 1) {
                gatt.addUsage()
                gatt.setNotificationsEnabled(characteristic, true)
                // With repeatLast the current value is also read once, so it reaches the buffer
                // without waiting for the next notification.
                if (repeatLast) gatt.requestData(characteristic)
            }
        }
    }

    override fun deliverWriteFinished(): Unit = throw AssertionError("Should never be called")
}
