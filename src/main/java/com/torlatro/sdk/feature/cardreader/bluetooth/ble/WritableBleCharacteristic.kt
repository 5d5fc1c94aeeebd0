/*
 * Wraps a GATT characteristic that can only be written. A shared writer from the factory breaks
 * values into segments and hands each one to writeValue, which sends it through gatt. A written
 * value is confirmed only when the connection calls deliverWriteFinished, which calls
 * writer.verify. Each new writer takes a usage on the connection and is given the callback that
 * releases it.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.BuffersFactory
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.DataWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic
import com.torlatro.sdk.io.DataChunk
import java.io.IOException

internal class WritableBleCharacteristic(
    private val gatt: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    factory: BuffersFactory,
    private val mtu: Int
) : WritableCharacteristic, BleCharacteristic {
    override val uuid = characteristic.uuid

    private val writer = factory.sharedWriter(::writeValue)

    private fun writeValue(@Suppress("UNUSED_PARAMETER") writer: DataWriter, value: DataChunk, start: Int, end: Int): Boolean {
        // Only the segment reaching value.size uses WRITE_TYPE_DEFAULT. For a 25-byte value, 0..20
        // goes as NO_RESPONSE and 20..25 as DEFAULT.
        val writeType = if (end == value.size) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        gatt.writeData(characteristic, value.copyOfRange(start, end), writeType)
        return false // write should be completed on next writeFinished call 
    }

    /**
     * There is no read side here, so an incoming value means the caller routed it to the wrong
     * characteristic.
     */
    override fun deliverValue(value: ByteArray): Unit = throw AssertionError("Should never be called")

    /**
     * Errors go only to the writer, because there is no read buffer to notify.
     */
    override fun deliverError(error: Throwable) {
        writer.error(error)
    }

    @Throws(IOException::class)
    override fun close() {
        writer.close()
    }

    /**
     * Lets the writer confirm the write that writeValue left pending.
     */
    override fun deliverWriteFinished() = writer.verify()

    override fun newWriter(): CharacteristicValueWriter = CharacteristicValueWriterImpl(writer, mtu, gatt::releaseUsage).also { gatt.addUsage() }
}
