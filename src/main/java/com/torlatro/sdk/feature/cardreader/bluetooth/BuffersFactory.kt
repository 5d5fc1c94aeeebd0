/*
 * Creates data buffers and a shared writer; sharedWriter's callback receives writer, chunk and two
 * Ints.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk

interface BuffersFactory {
    fun sharedBuffer(fetchData: (DataBuffer) -> Unit): DataBuffer
    fun roundBuffer(repeatLastValue: Boolean): DataBuffer
    fun sharedWriter(write: (DataWriter, DataChunk, Int, Int) -> Boolean): DataWriter
}
