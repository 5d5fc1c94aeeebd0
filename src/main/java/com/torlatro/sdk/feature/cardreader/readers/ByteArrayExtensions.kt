/*
 * Reduces a slice of a byte array to a one-byte XOR checksum.
 */
package com.torlatro.sdk.feature.cardreader.readers

/**
 * Bytes fold as unsigned values, so 0x01 and 0x03 give 0x02, and an empty slice gives 0; with the
 * default size, offset must not exceed the array length, because take rejects a negative count.
 */
internal fun ByteArray.calculateXorChecksum(offset: Int = 0, size: Int = this.size - offset) =
    this.asSequence()
        .drop(offset)
        .take(size)
        .fold(0) { acc, byte -> acc xor byte.toUByte().toInt() }
        .toByte()
