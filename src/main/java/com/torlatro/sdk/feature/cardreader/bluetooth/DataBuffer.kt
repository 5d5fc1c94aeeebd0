/*
 * Closeable buffer that receives pushed bytes or an error, and that separately opened readers
 * consume as chunks.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.Closeable

interface DataBuffer : Closeable {
  fun newReader(): BufferReader
  fun read(reader: BufferReader): DataChunk?
  fun push(bytes: ByteArray, offset: Int = 0, length: Int = bytes.size)
  fun closeReader(reader: BufferReader): Boolean
  fun error(t: Throwable)
}
