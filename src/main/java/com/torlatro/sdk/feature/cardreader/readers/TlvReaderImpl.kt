/*
 * Parses tag-length-value records encoded in the BER style from a window of a byte array that
 * starts at offset and spans size bytes. next() reads a tag with nextTag, then a length with
 * nextLength, and checks that the value fits. It then wraps the value as a TlvTag over the same
 * array and moves the shared index past it. It returns null once the index reaches the window end,
 * while truncated or oversized input raises IOException.
 */
package com.torlatro.sdk.feature.cardreader.readers

import java.io.IOException

internal class TlvReaderImpl(
    private val data: ByteArray,
    private val offset: Int,
    private val size: Int,
) : TlvReader {

    private var index = offset

    @Throws(IOException::class)
    private fun checkAvailable() {
        if (index >= offset + size || index >= data.size) {
            throw IOException("Unexpected end of TLV data")
        }
    }

    @Throws(IOException::class)
    private fun nextLength(): Int {
        checkAvailable()
        // A first byte below 0x80 is the length itself. For example, 0x82 0x01 0x00 is the long
        // form with two bytes following, which gives a length of 256.
        var length = data[index++].toLong() and 0xFF
        var result = 0L
        if (length and 0x80L == 0x80L) {
            // Long form: the low 7 bits give the number of length bytes that follow
            length = length and 0x7F
            while (length-- > 0) {
                checkAvailable()
                result = result shl 8 or (data[index++].toLong() and 0xFF)
                // Lengths past 0xFFFF are rejected as each byte is added, so the Long cannot
                // overflow.
                if (result > 0xFFFFL) {
                    throw IOException("Length is too big")
                }
            }
        } else {
            result = length
        }
        return result.toInt()
    }

    @Throws(IOException::class)
    private fun nextTag(): Triple<Long, Int, Long> {
        var fullTag = data[index].toLong() and 0xFF
        // The top three bits of the first byte give the group. For example, 0x5A yields group 2
        // and tag 0x1A.
        val group = data[index].toInt() and 0xE0 shr 5
        var tag: Long? = data[index++].toLong() and 0xFF
        if (tag!! and 0x1F == 0x1FL) {
            tag = null
        }
        if (tag != null) {
            return Triple(tag and 0x1F, group, fullTag)
        }

        // Multi-byte tag: subsequent bytes carry 7 bits each while the high bit is set
        var res = 0L
        while (true) {
            checkAvailable()
            val next = data[index++].toLong() and 0xFF
            // fullTag keeps every raw byte, so 0x9F 0x02 gives a fullTag of 0x9F02 and a tag of 2.
            fullTag = fullTag shl 8 or (data[index - 1].toLong() and 0xFF)
            res = res shl 7 or (next and 0x7F)

            if (res > 0xFFFFFFFFL) {
                throw IOException("Tag value is bigger than 4 bytes")
            }

            if (next and 0x80L != 0x80L) {
                break
            }
        }

        return Triple(res, group, fullTag)
    }

    @Throws(IOException::class)
    override fun next(): TlvTag? {
        if (index >= offset + size) {
            return null
        }
        checkAvailable()

        val triple = nextTag()
        val (tag, group, fullTag) = triple
        val length = nextLength()
        val remaining = minOf(offset + size, data.size) - index
        if (length > remaining) {
            throw IOException("Tag [${triple}] value size is bigger than buffer")
        }
        return TlvTag.create(tag, group, fullTag, data, index, length).also {
            index += length
        }
    }
}
