/*
 * Defines a list of parametrised commands with an optional context string, hiding the
 * implementation behind factory functions. It also provides the hex-string to byte decoding that
 * the command parsers share. deserialize reads exactly what serialize wrote, so the two must stay
 * in step.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

interface NamedCommand {
    val commands: List<ParametrisedCommand>
    val context: String?

    fun serialize(stream: DataOutputStream)

    companion object {
        fun create(commands: List<ParametrisedCommand>, context: String?): NamedCommand = NamedCommandImpl(commands, context)

        @Throws(IOException::class)
        fun deserialize(stream: DataInputStream): NamedCommand = NamedCommandImpl.deserialize(stream)
    }
}

/**
 * Decodes len characters of hex starting at offset, two characters per byte; for example, offset 2
 * and len 4 over "xx0AFF" yield the bytes 0x0A and 0xFF, which becomes -1 as a Byte. An odd len
 * throws IOException, and a len of 0 gives an empty array.
 */
internal fun parseByteArrayString(hex: String, offset: Int = 0, len: Int = hex.length): ByteArray {
    if (len % 2 != 0) {
        throw IOException("Wrong amount of chars in command [$hex]")
    }
    try {
        return (0 until len / 2).map {
            // The high digit times 16 plus the low digit; a bad character raises
            // NumberFormatException, which is rethrown below as IOException.
            hex[it * 2 + offset].hexToInt() * 16 + hex[it * 2 + 1 + offset].hexToInt()
        }.map { it.toByte() }.toByteArray()
    } catch (exception: NumberFormatException) {
        throw IOException("Command [$hex] contains invalid character", exception)
    }
}

private fun Char.hexToInt(): Int {
    when {
        // Maps by character code: 'B' is 0x42, so 0x42 - 0x41 + 10 = 11.
        this in '0'..'9' -> return code - 0x30
        this in 'A'..'F' -> return code - 0x41 + 10
        this in 'a'..'f' -> return code - 0x61 + 10
        else -> throw NumberFormatException("Character $this is not a HEX digit")
    }
}
