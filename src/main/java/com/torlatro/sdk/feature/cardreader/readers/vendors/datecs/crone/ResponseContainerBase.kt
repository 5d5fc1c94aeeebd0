/*
 * Reads the six-byte header of a reader response frame. Status comes big-endian from bytes 2 and 3
 * after offset, and the payload size from bytes 4 and 5. isValid lazily checks the start byte, the
 * length and a trailing checksum byte.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.readers.calculateXorChecksum

private const val FRAME_PREFIX_LEN = 6

internal abstract class ResponseContainerBase(
    val buffer: ByteArray,
    val offset: Int,
    val bufferSize: Int
) : ResponseContainer {

    override val status = if (bufferSize >= FRAME_PREFIX_LEN) buffer[offset + 2].toInt().and(0x0FF).shl(8)
        .or(buffer[offset + 3].toInt().and(0x0FF)) else -1

    open val size = if (bufferSize >= FRAME_PREFIX_LEN) buffer[offset + 4].toInt().and(0x0FF).shl(8)
        .or(buffer[offset + 5].toInt().and(0x0FF)) else 0

    override val isValid: Boolean by lazy {
        // Start byte
        if (bufferSize < FRAME_PREFIX_LEN || buffer[offset] != 0x11.toByte() ||
            bufferSize < FRAME_PREFIX_LEN + size + 1
        ) {
            false
        } else {
            val checksum =
                buffer.calculateXorChecksum(offset = offset, size = FRAME_PREFIX_LEN + size)
            // For size 3 the frame needs at least 10 bytes, and the checksum of bytes 0 to 8 must
            // equal byte 9.
            checksum == buffer[offset + FRAME_PREFIX_LEN + size]
        }
    }
}
