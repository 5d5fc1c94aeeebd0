/*
 * Gathers one frame across any number of append() calls. It first takes the 6-byte header, then
 * the announced payload length plus one checksum byte, growing the array once in between. append()
 * returns how far it consumed the caller's buffer.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal abstract class CroneDataCollector {
    private var dataSize = 0
    private var expectedSize = 6
    var command = byteArrayOf(0, 0, 0, 0, 0, 0)
        private set

    fun append(buffer: ByteArray, offset: Int = 0, size: Int = buffer.size - offset): Int {
        var read = minOf(expectedSize - dataSize, size)
        System.arraycopy(buffer, offset, command, dataSize, read)
        dataSize += read
        // Once the 6 byte header is complete, grow the frame to the announced payload size plus checksum
        if (dataSize == expectedSize && dataSize == 6) {
            // For example, header bytes 4-5 of 0x00 0x03 give 10. After this, expectedSize is at
            // least 7, so the branch never runs twice.
            expectedSize = 7 + ((command[4].toInt() and 0xFF shl 8) or (command[5].toInt() and 0xFF))
            command = command.copyOf(expectedSize)
            val remainingBytes = minOf(expectedSize - 6, size - read)
            System.arraycopy(buffer, offset + read, command, command.size - expectedSize + 6, remainingBytes)
            dataSize += remainingBytes
            read += remainingBytes
        }
        return offset + read
    }

    val isReady: Boolean get() = dataSize == expectedSize
}
