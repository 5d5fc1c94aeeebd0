/*
 * Exposes one TLV element as a window of size bytes that starts at offset in a backing array.
 * Indexing, iteration, nested reading and string decoding all work inside that window.
 */
package com.torlatro.sdk.feature.cardreader.readers

import java.nio.charset.Charset

internal class TlvTagImpl(
    override val tag: Long,
    private val group: Int,
    override val fullTag: Long,
    private val data: ByteArray,
    private val offset: Int,
    override val size: Int,
) : TlvTag {
    /**
     * The index counts from the start of the value, so valid indices run from 0 until size.
     */
    override fun get(index: Int) =
        data[offset + index]

    override fun iterator(): Iterator<Byte> =
        DataIterator()

    inner class DataIterator : Iterator<Byte> {
        private var index = 0
        override fun hasNext() =
            index < size

        override fun next() = data[offset + index++]
    }

    /**
     * Hands the window's array, offset and size to TlvReader.create.
     */
    override fun read() =
        TlvReader.create(data, offset, size)


    override fun valueAsString(charset: Charset) =
        String(data, offset, size, charset)
}
