/*
 * Interprets a decrypted frame, using the same positions that the encrypted RequestContainer.wrap
 * writes. Bytes 6-7 hold a sequence, bytes 8-11 a session and bytes 12-13 the payload length, and
 * the payload starts at byte 14. The last 33 bytes are a SHA-256 hash followed by the checksum.
 * isValid checks the hash, and toCommand slices out the inner command.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.io.toHexString

import java.security.MessageDigest
import kotlin.concurrent.getOrSet

internal class DecryptedResponseContainerImpl(
    buffer: ByteArray,
    offset: Int,
    bufferSize: Int
) : ResponseContainerBase(buffer, offset, bufferSize),
    DecryptedResponseContainer {

    /**
     * Frames of 14 bytes or fewer get -1 here and 0 for size, which isValid and toCommand then
     * reject.
     */
    private val sequence = if (14 < bufferSize) {
        val high = buffer[offset + 6].toInt() and 0xFF
        val low = buffer[offset + 7].toInt() and 0xFF
        (high shl 8) or low
    } else {
        -1
    }

    @Suppress("MagicNumber")
    private val session = if (14 < bufferSize) {
        val hiHi = buffer[offset + 8].toInt() and 0xFF
        val hiLow = buffer[offset + 9].toInt() and 0xFF
        val lowHi = buffer[offset + 10].toInt() and 0xFF
        val lowLow = buffer[offset + 11].toInt() and 0xFF
        ((hiHi) shl 24) or
            ((hiLow) shl 16) or
            ((lowHi) shl 8) or
            (lowLow)
    } else {
        -1
    }

    @Suppress("MagicNumber")
    override val size = if (14 < bufferSize) {
        (
            (buffer[offset + 12].toInt() and 0xFF) shl 8
            ) or (
            buffer[offset + 13].toInt() and 0xFF
            )
    } else {
        0
    }

    @Suppress("MagicNumber")
    override val isValid by lazy {
        // The SHA-256 of everything before the last 33 bytes is stored right before the trailing checksum
        if (size == 0 || 14 + size + 33 > bufferSize) {
            false
        } else {
            val digest = digest()
            digest.update(buffer, offset, bufferSize - 33)
            digest.digest().withIndex().all { (index: Int, byte: Byte) ->
                buffer[offset + bufferSize - 33 + index] == byte
            }
        }
    }

    override fun toString() = "DecryptedResponseContainer(0x${toHexString(buffer, offset, bufferSize)})"

    @Suppress("MagicNumber")
    override fun toCommand(): CroneCommand {
        check(size != 0) { "Payload is empty. Always check if container is valid before calling this method" }
        check(14 + size + 33 <= bufferSize) { "Payload exceeds container. Always check if container is valid before calling this method" }
        return CroneCommand.wrap(buffer, offset + 14, size).fixReaderResponse()
    }

    /**
     * One MessageDigest is kept per thread through the ThreadLocal, and digest() resets it after
     * each use.
     */
    private fun digest() = sha256.getOrSet { MessageDigest.getInstance("SHA-256") }
}
