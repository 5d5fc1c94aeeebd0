/*
 * Turns a string of hex digit pairs into bytes, one byte per pair, and reports an odd length or a
 * non-hex character as IOException.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import java.io.IOException

@Throws(IOException::class)
private fun parseByteArrayString(
    value: String,
    offset: Int = 0,
    length: Int = value.length,
): ByteArray {
    if (length % 2 != 0) {
        throw IOException("Wrong amount of chars in command [$value]")
    }
    try {
        // Each pair reads the high digit first, so "1A" gives 1*16+10 = 26, and "FF" gives 255,
        // which toByte stores as -1.
        return ByteArray(length / 2) {
            (
                value[it * 2 + offset].toNumber() * 16 +
                    value[it * 2 + offset + 1].toNumber()
                ).toByte()
        }
    } catch (e: NumberFormatException) {
        throw IOException("Command [$value] contains invalid character", e)
    }
}

private fun Char.toNumber(): Int = when (this) {
    in '0'..'9' -> this.code - '0'.code
    in 'A'..'F' -> this.code - 'A'.code + 10
    in 'a'..'f' -> this.code - 'a'.code + 10
    else -> throw NumberFormatException("Character $this is not a HEX digit")
}
