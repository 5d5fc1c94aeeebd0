/*
 * Builds the reverse lookup table: each alphabet byte maps to its index, and every other byte
 * value stays -1, which decode rejects.
 */
@file:JvmName("Base45Kt")

package de.torrovia.covpass.base45

private val ENCODING_CHARSET =
    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u0020\u0024\u0025\u002A\u002B\u002D\u002E\u002F\u003A".encodeToByteArray()

internal val DECODING_CHARSET =
    ByteArray(256) { -1 }.apply {
        ENCODING_CHARSET.forEachIndexed { idx, byte ->
            set(byte.toInt(), idx.toByte())
        }
    }
