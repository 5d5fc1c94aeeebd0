/*
 * Reads a decrypted reader response held in a slice of a byte array. The constructor decodes the
 * big-endian sequence, session and payload-size fields from the header. isValid checks a trailing
 * SHA-256 over the slice, and toCommand exposes the payload as a CroneCommand, so callers check
 * isValid first.
 */
package com.zalsavel.payments.android.readers.vendors.datecs.crone

import android.annotation.SuppressLint
import com.zalsavel.payments.android.core.toHexString
import java.security.MessageDigest

internal class DecryptedResponseContainerImpl(
    buffer: ByteArray,
    offset: Int = 0,
    bufferSize: Int = buffer.size - offset
) : ResponseContainerBase(buffer, offset, bufferSize), DecryptedResponseContainer {

    /**
     * The three header fields are decoded only when the slice is longer than 14 bytes (6 leading
     * bytes plus the 8-byte header); shorter slices get -1 for sequence and session and 0 for
     * size. Example: bytes 0x01 0x02 at offset+6 give sequence 258.
     */
    override val sequence: Int
    override val session: Int
    override val size: Int

    init {
        // Header fields start 6 bytes in: sequence (2 bytes), session (4 bytes), payload size (2 bytes)
        sequence =
            if (14 < bufferSize) (buffer[offset + 6 + 0].toInt() and 0xFF shl 8) or
                    (buffer[offset + 6 + 1].toInt() and 0xFF)
            else -1

        // Four bytes are combined big-endian into a signed Int, so a first byte of 0x80 or more
        // yields a negative session.
        session = if (14 < bufferSize) (buffer[offset + 6 + 2].toInt() and 0xFF shl 24) or
                (buffer[offset + 6 + 3].toInt() and 0xFF shl 16) or
                (buffer[offset + 6 + 4].toInt() and 0xFF shl 8) or
                (buffer[offset + 6 + 5].toInt() and 0xFF) else -1

        // A size of 0 doubles as the "no header" marker that isValid and toCommand test.
        size =
            if (14 < bufferSize) (buffer[offset + 6 + 6].toInt() and 0xFF shl 8) or
                    (buffer[offset + 6 + 7].toInt() and 0xFF)
            else 0
    }

    // The 32-byte SHA-256 of the preceding bytes sits just before the last byte of the container
    override val isValid: Boolean by lazy {
        // Computed once, on first access. The hash covers everything from offset up to the stored
        // hash: with bufferSize 50, bytes 0..16 are hashed and compared with bytes 17..48, and
        // byte 49 is left out.
        size != 0 && run {
            val digest = digest()
            digest.update(
                buffer,
                offset,
                bufferSize - 1 - 32
            )

            digest
                .digest()
                .withIndex()
                .all { (i, b) ->
                    buffer[offset + bufferSize - 1 - 32 + i] == b
                }
        }
    }

    override fun toCommand(): CroneCommand {

        // Zero means the header was absent or declared no payload.
        check(size != 0) {
            "Payload is empty. Always check if container is valid before calling this method"
        }

        // The payload begins right after the 6 leading bytes and the 8-byte header, at offset +
        // 14.
        return CroneCommand.wrap(
            buffer,
            offset + 6 + 8,
            size
        ).fixReaderResponse()
    }

    override fun toString(): String {
        return "DecryptedResponseContainer(0x${buffer.toHexString(offset, bufferSize)})"
    }

    @SuppressLint("GetInstance")
    private fun digest(): MessageDigest {
        // Reuses the MessageDigest held in sha256 when there is one, otherwise creates one and
        // stores it; calling digest() on it resets it for the next use.
        return sha256.get() ?: MessageDigest.getInstance("SHA-256")
            .apply {
                sha256.set(this)
            }
    }
}
