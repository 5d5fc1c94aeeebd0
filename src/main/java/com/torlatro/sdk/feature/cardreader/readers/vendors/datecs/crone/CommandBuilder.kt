/*
 * Assembles an outgoing command frame: a sequence byte, the big-endian command, a zero byte, the
 * big-endian payload length, the payload, then an XOR checksum. For example, a 2-byte payload
 * gives a 9-byte frame.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.readers.calculateXorChecksum

class CommandBuilder(private val sequence: Short, private val command: Int) {
    private var data = ByteArray(0)
    private var dataOffset = 0
    private var dataSize = 0

    fun build(): CroneCommand = dataSize.let { dataSize ->
        byteArrayOf(
            *ByteArray(7 + dataSize),
        ).also { result ->
            result[0] = sequence.toByte()
            result[1] = (command shr 8 and 0xFF).toByte()
            result[2] = (command and 0xFF).toByte()
            result[4] = (dataSize shr 8 and 0xFF).toByte()
            result[5] = (dataSize and 0xFF).toByte()
            System.arraycopy(data, dataOffset, result, 6, dataSize)
            result[result.lastIndex] = result.calculateXorChecksum(0, result.lastIndex)
        }
    }.let { CroneCommandImpl(it) }

    /**
     * Keeps only the array reference and copies the bytes at build(), so later edits to the array
     * reach the frame.
     */
    fun data(data: ByteArray, dataOffset: Int = 0, dataSize: Int = data.size - dataOffset) = this.also {
        this.data = data
        this.dataOffset = dataOffset
        this.dataSize = dataSize
    }
}
