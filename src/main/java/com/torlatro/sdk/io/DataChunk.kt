package com.torlatro.sdk.io

/**
 * A read-only view of a range of a byte array: the unit in which reader data is written to and read
 * from a transport. The bytes are not copied when wrapped.
 */
class DataChunk private constructor(
    private val buffer: ByteArray,
    private val offset: Int,
    val size: Int,
) {
    operator fun get(index: Int): Byte {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        return buffer[offset + index]
    }

    /**
     * The bytes from [fromIndex] (inclusive) to [toIndex] (exclusive) of this chunk, as a new array.
     */
    fun copyOfRange(fromIndex: Int, toIndex: Int): ByteArray {
        if (fromIndex < 0 || toIndex > size || fromIndex > toIndex) {
            throw IndexOutOfBoundsException("range $fromIndex..$toIndex, size $size")
        }
        return buffer.copyOfRange(offset + fromIndex, offset + toIndex)
    }

    fun toByteArray(): ByteArray = buffer.copyOfRange(offset, offset + size)

    fun toHexString(): String = toHexString(buffer, offset, size)

    override fun toString(): String = "DataChunk(0x${toHexString()})"

    companion object {
        fun wrap(data: ByteArray): DataChunk = DataChunk(data, 0, data.size)

        fun wrap(data: ByteArray, offset: Int, length: Int): DataChunk {
            if (offset < 0 || length < 0 || offset + length > data.size) {
                throw IndexOutOfBoundsException("offset $offset, length $length, size ${data.size}")
            }
            return DataChunk(data, offset, length)
        }
    }
}
