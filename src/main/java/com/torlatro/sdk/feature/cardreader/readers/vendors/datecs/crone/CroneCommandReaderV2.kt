/*
 * Runs the same chunk-to-frame loop as the command reader but returns each finished frame as a
 * response container. State persists between read() calls, so they must run one at a time.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader

import java.io.Closeable

internal class CroneCommandReaderV2(
    private val reader: CharacteristicValueReader,
) : Closeable {
    private var builder = CroneDataCollectorV2()
    private var buffer = byteArrayOf()
    private var offset = 0

    fun read(): ResponseContainer? {
        while (!builder.isReady) {
            if (offset == buffer.size) {
                val chunk = reader.read() ?: return null
                buffer = chunk.copyOfRange(0, chunk.size) ?: return null
                offset = 0
            }
            offset = builder.append(buffer, offset)
        }
        return builder.build().also {
            // A fresh collector is needed per frame, since a finished collector takes no more
            // bytes.
            builder = CroneDataCollectorV2()
        }
    }

    override fun close() = reader.close()
}
