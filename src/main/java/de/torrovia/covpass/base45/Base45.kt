/*
 * Decodes Base45 text into bytes: each character becomes its digit value, each group of three
 * digits yields two bytes, and a trailing pair yields one byte, with the first digit least
 * significant.
 */
package de.torrovia.covpass.base45

/**
 * Decoder for the Base45 encoding.
 */
public object Base45 {
    public fun decode(input: ByteArray): ByteArray {
        return input
            .asSequence()
            .map {
                val value = DECODING_CHARSET[it.toInt() and 0xFF]
                if (value < 0) {
                    throw Base45DecodeException("Invalid characters in input.")
                }
                value
            }
            .chunked(3) { chunk ->
                if (chunk.size < 2) {
                    throw Base45DecodeException("Invalid input length.")
                }
                // Reversing makes the first digit least significant; toBase returns bytes low
                // first, so the second reverse puts them in big-endian order.
                toBase(toInt(chunk.reversed(), 45), 256, chunk.size - 1).reversed()
            }
            .flatten()
            .toList()
            .toByteArray()
    }

    private fun toInt(data: List<Byte>, base: Int): Int {
        var res = 0
        for (c in data) {
            res *= base
            res += (c.toInt() and 0xFF)
        }
        return res
    }

    private fun toBase(data: Int, base: Int, length: Int): List<Byte> {
        var d = data
        val res = mutableListOf<Byte>()

        for (i in 0 until length) {
            res += (d % base).toByte()
            d /= base
        }
        // A nonzero remainder means the digits exceeded the byte range, e.g. ZZZ gives 72485,
        // above 65535.
        if (d != 0) {
            throw Base45DecodeException("Invalid character sequence.")
        }
        return res
    }
}
