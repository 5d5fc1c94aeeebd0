package com.torlatro.sdk.feature.cardreader.readers

import java.io.IOException

interface TlvReader : Sequence<TlvTag> {

    /**
     * Returns null once the range is used up, and throws IOException on truncated or oversized
     * data.
     */
    @Throws(IOException::class)
    fun next(): TlvTag?

    /**
     * Iterating reads the remaining tags with next(), so callers can walk them with forEach.
     */
    override fun iterator(): Iterator<TlvTag> = generateSequence { next() }.iterator()

    companion object {
        fun create(
            data: ByteArray,
            offset: Int,
            size: Int,
        ): TlvReader = TlvReaderImpl(
            data = data,
            offset = offset,
            size = size,
        )
    }
}
