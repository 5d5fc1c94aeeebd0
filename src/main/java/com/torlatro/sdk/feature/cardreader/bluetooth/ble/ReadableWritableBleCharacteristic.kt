/*
 * Adds writing to the on-request readable characteristic. A shared writer splits each value and
 * calls writeValue for each segment, which sends it through gatt and leaves the write pending. The
 * write completes only when the connection reports deliverWriteFinished, which calls
 * writer.verify. Errors and close reach the writer first and then the read buffer.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.DataWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic
import com.torlatro.sdk.io.DataChunk
import java.io.IOException

internal class ReadableWritableBleCharacteristic(private val gatt: GattConnection, private val characteristic: BluetoothGattCharacteristic, factory: BuffersFactory, private val mtu: Int) :
    ReadableBleCharacteristic(gatt, characteristic, factory), WritableCharacteristic {

    private val writer = factory.sharedWriter(::writeValue)

    private fun writeValue(@Suppress("UNUSED_PARAMETER") writer: DataWriter, value: DataChunk, start: Int, end: Int): Boolean {
        // Only the segment that ends the value asks for a response. For a 50-byte value, 0..20
        // uses WRITE_TYPE_NO_RESPONSE and 40..50 uses WRITE_TYPE_DEFAULT.
        val writeType = if (end == value.size) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        gatt.writeData(characteristic, value.copyOfRange(start, end), writeType)
        return false // write should be completed on next writeFinished call 
    }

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
     * Unlike readers, every new writer takes its own usage and gets gatt::releaseUsage as the
     * callback that gives it back.
     */
    override fun newWriter(): CharacteristicValueWriter = CharacteristicValueWriterImpl(writer, mtu, gatt::releaseUsage).also { gatt.addUsage() }
}
