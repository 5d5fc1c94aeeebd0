/*
 * Splits track data, converted by HexCodec.toNibbles, at the first 0x0D nibble. The part before
 * the separator is exposed through beforeSeparator, and the digits after it become an ExpiryDate;
 * both are computed lazily.
 */
package com.s.dx

import com.sdk.bytes.ByteUtils
import com.sdk.sensitive.Clearable
import com.s.ds.HexCodec
import com.s.ds.Lazies
import com.sdk.util.ObjectStrings

class TrackParser(
        data: ByteArray?
) : Clearable {
    private val separator: Byte = 0x0D.toByte()
    private val track: ByteArray = data?.let(HexCodec::toNibbles) ?: byteArrayOf()

    private val lazyBeforeSeparator = Lazies.of {
        val i = track.indexOf(separator)
        if (i >= 0) track.copyOfRange(0, i) else byteArrayOf()
    }
    private val shortLength = 2
    private val fullLength = 3
    val expiry by Lazies.of {
        val i = track.indexOf(separator)
        // With no separator there is no expiry; otherwise the year digits start right after it and
        // the month digits start two nibbles later.
        if (i < 0) {
            null
        } else {
            val dateStart = i + 1
            val yearEnd = i + 2
            ExpiryDate(
                    HexCodec.digitsToInt(track, dateStart, yearEnd),
                    HexCodec.digitsToInt(track, dateStart + shortLength, dateStart + fullLength)
            )
        }
    }

    override fun toString(): String = ObjectStrings.describe(this)

    override fun clear() {
        ByteUtils.wipe(beforeSeparator())
        ByteUtils.wipe(track)
    }

    fun beforeSeparator(): ByteArray = lazyBeforeSeparator.value
}
