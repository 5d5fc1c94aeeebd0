package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.readers.calculateXorChecksum
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption

import java.security.MessageDigest
import kotlin.concurrent.getOrSet

interface RequestContainer {
    fun rawData(): ByteArray

    fun write(writer: CharacteristicValueWriter)

    companion object {
        private fun digest() = sha256.getOrSet { MessageDigest.getInstance("SHA-256") }

        /**
         * Wrap data bytes into a frame container
         *
         * @param buffer buffer that stores frame data
         * @param offset number of bytes to skip before this container
         * @param size the number of bytes to use starting from the @param offset.
         */
        fun wrap(buffer: ByteArray, offset: Int = 0, size: Int = buffer.size - offset): RequestContainer {
            // A 10-byte command gives a 17-byte frame: 0x11, 0x00, two zero bytes, the size, the
            // command and the XOR checksum.
            val frame = ByteArray(7 + size)
            frame[0] = 0x11
            frame[1] = 0x0
            frame[4] = (size shr 8 and 0xFF).toByte()
            frame[5] = (size and 0xFF).toByte()
            System.arraycopy(buffer, offset, frame, 6, size)
            frame[frame.lastIndex] = frame.calculateXorChecksum(0, frame.lastIndex)
            return RequestContainerImpl(frame)
        }

        /**
         * Wrap data bytes into a frame container
         *
         * @param encryption the encryption logic to use to convert frame data to container
         * @param sequence the command sequence of a potential response frame
         * @param buffer buffer that stores frame data
         * @param offset number of bytes to skip before this container
         * @param size the number of bytes to use starting from the @param offset.
         */
        internal fun wrap(
            encryption: ChannelEncryption,
            session: Int,
            sequence: Int,
            buffer: ByteArray,
            offset: Int = 0,
            size: Int = buffer.size - offset,
        ): RequestContainer {
            // The inner header takes 14 bytes; 26 more are reserved, and the digest starts 32
            // bytes before the frame ends.
            val clearSize = size + 14 + 26
            // Pad up to the next multiple of the key size
            val payloadSize = encryption.getKeySize() - clearSize % encryption.getKeySize() + clearSize

            val frame = ByteArray(7 + payloadSize)
            // Fills the frame first so the padding between the command and the digest is random.
            for (index in frame.indices) {
                frame[index] = (random.nextInt() and 0xFF).toByte()
            }
            frame[0] = 0x11
            // Byte 1 is 0x80 here and 0x00 in the plain frame.
            frame[1] = 0x80.toByte()
            frame[2] = 0x0
            frame[3] = 0x0
            frame[4] = (payloadSize shr 8 and 0xFF).toByte()
            frame[5] = (payloadSize and 0xFF).toByte()
            frame[6] = (sequence shr 8).toByte()
            frame[7] = (sequence and 0xFF).toByte()
            frame[8] = (session shr 24).toByte()
            frame[9] = (session shr 16 and 0xFF).toByte()
            frame[10] = (session shr 8 and 0xFF).toByte()
            frame[11] = (session and 0xFF).toByte()
            frame[12] = (size shr 8).toByte()
            frame[13] = (size and 0xFF).toByte()
            System.arraycopy(buffer, offset, frame, 14, size)

            // The payload ends with the SHA-256 of all frame bytes before it
            val digest = digest()
            // Hashes header and clear payload up to the digest. The 32 digest bytes end just
            // before the checksum byte.
            digest.update(frame, 0, payloadSize - 26)
            digest.digest(frame, payloadSize - 26, 32)
            // Encryption runs after hashing, in place over the payload only. The 6 header bytes
            // and the checksum stay clear.
            encryption.encrypt(frame, 6, payloadSize, frame, 6)
            // The checksum is taken last, over the encrypted bytes.
            frame[frame.lastIndex] = frame.calculateXorChecksum(0, frame.lastIndex)
            return RequestContainerImpl(frame)
        }
    }
}
