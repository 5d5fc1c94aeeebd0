/*
 * Closeable sink that sends one DataChunk per write call, failing with IOException.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.Closeable
import java.io.IOException

interface CharacteristicValueWriter : Closeable {
    @Throws(IOException::class)
    fun write(data: DataChunk)
}
