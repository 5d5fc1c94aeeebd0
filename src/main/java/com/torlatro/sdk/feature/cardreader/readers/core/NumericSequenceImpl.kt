/*
 * Encodes a non-negative Long as packed BCD, right-aligned within size bytes that are then copied
 * into dest at offset.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

class NumericSequenceImpl(
    private val input: Long,
) : NumericSequence {

    init {
        // Zero passes this check and encodes as all-zero bytes.
        require(input >= 0) { "Only positive values are allowed" }
    }

    override fun encode(
        dest: ByteArray,
        offset: Int,
        size: Int,
    ) {
        // Leading bytes that are never filled stay zero, so 1234 with size 3 gives 00 12 34, and
        // higher digits that do not fit in size are dropped.
        val buffer = ByteArray(size)

        var index = buffer.lastIndex
        var value = this.input

        // Packs two decimal digits per byte (BCD), filling from the end
        while (value > 0 && index >= 0) {
            val remainder = value % 100

            buffer[index] = (16 * (remainder / 10) + remainder % 10).toByte()

            index--
            value /= 100
        }

        buffer.copyInto(dest, offset, 0, size)
    }
}
