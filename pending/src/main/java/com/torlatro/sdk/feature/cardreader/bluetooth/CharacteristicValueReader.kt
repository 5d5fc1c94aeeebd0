/*
 * Closeable source whose read yields a DataChunk or null, and may fail or be interrupted.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.Closeable
import java.io.IOException

interface CharacteristicValueReader : Closeable {
    @Throws(IOException::class, InterruptedException::class)
    fun read(): DataChunk?
}
