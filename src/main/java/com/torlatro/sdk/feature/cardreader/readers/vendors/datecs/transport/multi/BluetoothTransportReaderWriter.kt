/*
 * Adapts a Bluetooth peripheral to TransportReaderWriter by finding the main service and its RX
 * and TX characteristics the first time they are used. The service is looked up once and shared by
 * the reader and the writer. If the lookup fails or a characteristic is missing, reads return null
 * and writes return false. Blocking calls run inside runInterruptible so that cancelling the
 * coroutine interrupts them.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.Service
import com.torlatro.sdk.feature.cardreader.bluetooth.StreamableCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DATECS_V3_MAIN_SERVICE_UUID
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriterKt.DATECS_V3_CHARACTERISTIC_RX
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriterKt.DATECS_V3_CHARACTERISTIC_TX
import com.torlatro.sdk.io.DataChunk
import kotlinx.coroutines.runInterruptible

internal class BluetoothTransportReaderWriter(private val peripheral: Peripheral) : TransportReaderWriter {
    override fun getType(): TransportType = TransportType.Bluetooth

    /**
     * The lazy delegate stores whatever the first access produces, including null. A failed lookup
     * is therefore never retried for this instance.
     */
    private val service: Service? by lazy {
        try {
            peripheral.services.firstOrNull { it.uuid == DATECS_V3_MAIN_SERVICE_UUID }
        } catch (err: Exception) {
            // A failure while reading the services is treated as no service found
            null
        }
    }

    /**
     * The reader exists only when the RX characteristic is present and streamable; in any other
     * case it is null.
     */
    private val reader: CharacteristicValueReader? by lazy {
        (service?.characteristics?.firstOrNull {
            it.uuid == DATECS_V3_CHARACTERISTIC_RX
        } as? StreamableCharacteristic)?.newReader()
    }

    private val writer: CharacteristicValueWriter? by lazy {
        (service?.characteristics?.firstOrNull {
            it.uuid == DATECS_V3_CHARACTERISTIC_TX
        } as? WritableCharacteristic)?.newWriter()
    }

    /**
     * Each close runs inside runInterruptible, so cancellation can interrupt a close that blocks.
     */
    override suspend fun disconnect() {
        runInterruptible {
            reader?.close()
            writer?.close()
        }
    }

    override fun getAsConnection(): ReaderConnection = ReaderConnection.Bluetooth

    /**
     * The result is null when there is no reader or the read yields nothing. The conversion to a
     * byte array happens outside the interruptible block.
     */
    override suspend fun read(): ByteArray? = runInterruptible {
        reader?.read()
    }?.toByteArray()

    /**
     * A missing TX writer gives false without writing, and any exception thrown by the write is
     * also turned into false.
     */
    override suspend fun write(byteArray: ByteArray): Boolean {
        val w = writer ?: return false
        return try {
            runInterruptible {
                w.write(DataChunk.wrap(byteArray))
            }
            true
        } catch (err: Exception) {
            false
        }
    }
}
