package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.readers.TlvReader
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption

/**
 * Views a frame laid out as sequence, 16-bit command, status, 16-bit payload size, payload and a
 * trailing XOR checksum byte.
 */
interface CroneCommand {
    /**
     * Copy of the raw bytes of this command
     */
    fun rawData(): ByteArray

    /**
     * The sequence number for this command
     *
     * Sequence 0x0 is used for event notifications.
     */
    val sequence: Short

    /**
     * The response command identifier
     *
     * This is a 16bit number
     */
    val command: Int

    /**
     * The response status
     *
     * The status indicates the outcome of the command.
     */
    val status: Int

    /**
     * Boolean indicating this is an event notification
     */
    val isEvent: Boolean

    /**
     * Boolean indicating the trailing XOR checksum matches the command bytes
     */
    val isValid: Boolean

    /**
     * The result payload
     */
    fun asSequence(): Sequence<Byte>

    /**
     * The number of payload bytes
     */
    val size: Int

    /**
     * Get the payload as a TLV reader
     */
    fun tlvReader(): TlvReader

    /**
     * Get byte at [index] offset in the payload
     *
     * This method effectively asSequence().elementAt(n).
     */
    operator fun get(index: Int): Byte

    /**
     * Wrap this command into a request container, encrypted when [encryption] is given
     */
    fun encrypt(encryption: ChannelEncryption?, session: Int): RequestContainer
    /**
     * The implementation writes the frame bytes as they are, with no container or encryption.
     */
    fun write(writer: CharacteristicValueWriter)

    /**
     * The buffer is not copied, so later changes to it show through the returned command.
     */
    companion object {
        /**
         * Wrap data bytes into a command
         *
         * @param buffer buffer that stores command data
         * @param offset number of bytes to skip before this command
         * @param size the number of bytes to use starting from the @param offset.
         */
        fun wrap(buffer: ByteArray, offset: Int = 0, size: Int = buffer.size - offset): CroneCommand =
            CroneCommandImpl(buffer, offset, size)
    }
}
