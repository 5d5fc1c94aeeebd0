/*
 * Wraps a GATT characteristic whose value is read on request. Readers share one buffer from the
 * factory, and when the buffer needs data it calls fetchData, which asks the connection for a
 * read. The result comes back later through deliverValue or deliverError, which feed the buffer.
 * The first reader opened takes a usage on the connection, and the last one closed gives it back.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.DataBuffer
import com.torlatro.sdk.feature.cardreader.bluetooth.ReadableCharacteristic
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

internal open class ReadableBleCharacteristic(private val gatt: GattConnection, private val characteristic: BluetoothGattCharacteristic, factory: BuffersFactory) :
    ReadableCharacteristic,
    BleCharacteristic {
    final override val uuid: UUID = characteristic.uuid

    /**
     * The buffer argument of fetchData is ignored: each call only starts a read on gatt, and the
     * value reaches the buffer later through deliverValue.
     */
    private val buffer = factory.sharedBuffer(::fetchData)

    /**
     * Counts open readers so that addUsage and releaseUsage stay paired for the whole group of
     * readers, not for each reader.
     */
    private val readersCount = AtomicInteger()

    private fun fetchData(@Suppress("UNUSED_PARAMETER") buffer: DataBuffer) {
        gatt.requestData(characteristic)
    }

    inner class CharacteristicValueReaderImpl : CharacteristicValueReader {
        val reader = buffer.newReader()

        override fun read() = buffer.read(reader)

        override fun close() {
            // The last reader to close releases the connection usage that the first one took.
            if (buffer.closeReader(reader) && readersCount.decrementAndGet() == 0) gatt.releaseUsage()
        }
    }

    final override fun newReader(): CharacteristicValueReader {
        return CharacteristicValueReaderImpl().also {
            // The count goes from 0 to 1 only for the first reader, which takes the usage; a
            // second reader (1 to 2) shares it.
            if (readersCount.incrementAndGet() == 1) gatt.addUsage()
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

    /**
     * This class only reads, so a write-completed callback is treated as an error in the caller.
     */
    override fun deliverWriteFinished(): Unit = throw AssertionError("Should never be called")
}
