/*
 * Declares a view of one TLV value: its bytes by index or as a sequence, the parsed and raw tag
 * numbers, and the value length. It also offers a nested reader and string decoding, and create
 * builds the implementation.
 */
package com.torlatro.sdk.feature.cardreader.readers

import java.nio.charset.Charset

interface TlvTag : Sequence<Byte> {

    operator fun get(index: Int): Byte

    val tag: Long
    val fullTag: Long
    val size: Int

    fun read(): TlvReader
    fun valueAsString(charset: Charset): String

    companion object {
        fun create(
            tag: Long,
            group: Int,
            fullTag: Long,
            data: ByteArray,
            offset: Int,
            size: Int,
        ): TlvTag = TlvTagImpl(
            tag = tag,
            group = group,
            fullTag = fullTag,
            data = data,
            offset = offset,
            size = size
        )
    }
}
