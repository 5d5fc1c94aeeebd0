/*
 * Frames outgoing bytes as 0x01, 0x00, a length byte, the payload and a trailing XOR checksum,
 * wrapped in a BytesRequestContainer that write sends through a CharacteristicValueWriter.
 * repackFromBackendCommand reframes an already framed command.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

import com.zalsavel.payments.android.bluetooth.CharacteristicValueWriter
import com.zalsavel.payments.android.readers.calculateXorChecksum
import java.io.IOException

internal interface RequestContainer : Container {

    @Throws(IOException::class)
    fun write(writer: CharacteristicValueWriter)

    companion object {
        private const val CLA = 0x01
        private const val IND = 0x00

        fun pack(data: ByteArray, offset: Int = 0, size: Int = data.size - offset): RequestContainer =
            when {
                // The length must fit the single header byte.
                size > 0xFF -> throw IllegalArgumentException("Commands can't be longer than 255 bytes. Current command size is $size bytes")

                else -> {
                    // For example, a 3-byte payload gives 7 bytes: 01 00 03, the data, then a
                    // checksum over the six bytes before it.
                    ByteArray(size + 3 + 1).apply {
                        set(0, CLA.toByte())
                        set(1, IND.toByte())
                        set(2, (size and 0xFF).toByte())
                        System.arraycopy(data, offset, this, 3, size)
                        set(lastIndex, calculateXorChecksum(size = lastIndex))
                    }.let { BytesRequestContainer(it) }
                }
            }

        // This drops four leading bytes and one trailing byte. For example, a 10-byte frame yields
        // a 5-byte payload taken from indices 4 to 8.
        fun repackFromBackendCommand(data: ByteArray): RequestContainer =
            pack(data, 4, data.size - 4 - 1)
    }
}
