/*
 * Keeps a non-negative Long amount as four bytes pulled out of it by ByteHelper, and offers a
 * helper that prints one byte as an unsigned decimal.
 */
package ca.dalrerix.agnos.impl.ola.types

import ca.dalrerix.agnos.impl.ola.utils.ByteHelper

class Amount_4B_BE(l: Long) {
    private val data: ByteArray

    init {
        if (l < 0) throw RuntimeException("Amount MUST be positive")
        data = byteArrayOf(
            ByteHelper.extractByteFromLong(l, 0),
            ByteHelper.extractByteFromLong(l, 1),
            ByteHelper.extractByteFromLong(l, 2),
            ByteHelper.extractByteFromLong(l, 3)
        )
    }

    companion object {
        fun stringFrom_uint8_asByte(b: Byte): String {
            // Masking drops the sign extension, so byte -1 becomes 255.
            val i = b.toInt() and 0xFF
            return i.toString()
        }
    }
}
