/*
 * Adds writing to the notification-based characteristic. The shared writer hands each segment to
 * writeValue, which starts a GATT write and leaves the write pending. It finishes when
 * deliverWriteFinished runs writer.verify. Errors and close reach the writer before the stream
 * buffer, and each writer takes a usage on the connection.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.DataWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic
import com.torlatro.sdk.io.DataChunk
import java.io.IOException

internal class StreamableWritableBleCharacteristic(
    private val gatt: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    factory: BuffersFactory,
    repeatLast: Boolean,
    private val mtu: Int
) : StreamableBleCharacteristic(gatt, characteristic, factory, repeatLast), WritableCharacteristic, BleCharacteristic {

    private val writer = factory.sharedWriter(::writeValue)

    private fun writeValue(@Suppress("UNUSED_PARAMETER") writer: DataWriter, value: DataChunk, start: Int, end: Int): Boolean {
        // Segments before the last are sent without a response, and the final one uses the default
        // type. With a 30-byte value, 0..20 is NO_RESPONSE and 20..30 is DEFAULT.
        val writeType = if (end == value.size) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        gatt.writeData(characteristic, value.copyOfRange(start, end), writeType)
        // Returning false keeps the write open in the writer.
        return false // write should be completed on next writeFinished call 
    }

    /**
     * Fails a pending write as well as the readers waiting on the stream.
     */
    override fun deliverError(error: Throwable) {
        writer.error(error)
        super.deliverError(error)
    }

    @Throws(IOException::class)
    override fun close() {
        writer.close()
        super.close()
    }

    override fun deliverWriteFinished() = writer.verify()

    /**
     * The usage taken here is released through the gatt::releaseUsage callback held by the writer.
     */
    override fun newWriter(): CharacteristicValueWriter = CharacteristicValueWriterImpl(writer, mtu, gatt::releaseUsage).also { gatt.addUsage() }
}
