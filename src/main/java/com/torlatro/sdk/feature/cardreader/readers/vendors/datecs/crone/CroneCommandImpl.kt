/*
 * Reads a command frame in place from a range of a shared buffer. Header fields come from fixed
 * positions, the payload starts 6 bytes in, and its length is taken from bytes 4-5. The frame is
 * sent or wrapped from that same buffer; only rawData makes a copy.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.readers.calculateXorChecksum
import com.torlatro.sdk.feature.cardreader.readers.TlvReader
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.io.DataChunk
import com.torlatro.sdk.io.toHexString

internal class CroneCommandImpl(
    @JvmField val buffer: ByteArray,
    @JvmField val offset: Int = 0,
    @JvmField val length: Int = buffer.size,
) : CroneCommand {
    override val isEvent: Boolean get() = sequence.toInt() == 0

    /**
     * Computed once at construction: the checksum of the first length - 1 bytes is compared with
     * the final byte.
     */
    override val isValid: Boolean = buffer.calculateXorChecksum(offset, length - 1) == buffer[offset + length - 1]

    override fun toString() = "0x${toHexString(buffer, offset, length)}"

    override fun rawData(): ByteArray = buffer.copyOfRange(offset, offset + length)

    override val sequence: Short = (buffer[offset + 0].toInt() and 0xFF).toShort()

    /**
     * Big-endian, so bytes 0x12 0x34 give 0x1234.
     */
    override val command: Int = (buffer[offset + 1].toInt() and 0xFF shl 8) or (buffer[offset + 2].toInt() and 0xFF)

    override val status: Int = buffer[offset + 3].toInt() and 0xFF

    override val size: Int = (buffer[offset + 4].toInt() and 0xFF shl 8) or (buffer[offset + 5].toInt() and 0xFF)

    /**
     * Nothing checks this against size, so keep index in 0 until size.
     */
    override fun get(index: Int): Byte = buffer[offset + 6 + index]

    override fun asSequence() = buffer.asSequence().drop(offset + 6).take(size)

    override fun tlvReader(): TlvReader = TlvReader.create(buffer, offset + 6, size)

    override fun encrypt(encryption: ChannelEncryption?, session: Int): RequestContainer = when (encryption) {
        // Without encryption, the whole frame, checksum included, becomes the container payload.
        null -> RequestContainer.wrap(buffer, offset, length)
        else -> RequestContainer.wrap(encryption, session, sequence.toInt(), buffer, offset, length)
    }

    override fun write(writer: CharacteristicValueWriter) {
        writer.write(DataChunk.wrap(buffer, offset, length))
    }
}
