/*
 * Mutable holder of an awaiting count, typed as a BufferReader.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

class BufferReaderData(
    var awaiting: Int,
) : BufferReader
