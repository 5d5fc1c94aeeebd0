/*
 * Writes a number into a byte range; of wraps a Long in NumericSequenceImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

interface NumericSequence {
    fun encode(dest: ByteArray, offset: Int, size: Int)

    companion object {
        fun of(value: Long): NumericSequence {
            return NumericSequenceImpl(value)
        }
    }
}
