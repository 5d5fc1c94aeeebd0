@file:JvmName("HexKt")

package com.torlatro.sdk.io

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

/**
 * Upper-case hex of [length] bytes of [buffer] from [offset], two digits a byte, no separators.
 */
fun toHexString(buffer: ByteArray, offset: Int = 0, length: Int = buffer.size - offset): String {
    val out = CharArray(length * 2)
    for (i in 0 until length) {
        val b = buffer[offset + i].toInt() and 0xFF
        out[2 * i] = HEX_DIGITS[b ushr 4]
        out[2 * i + 1] = HEX_DIGITS[b and 0x0F]
    }
    return String(out)
}

fun ByteArray.toHexString(): String = toHexString(this, 0, size)
