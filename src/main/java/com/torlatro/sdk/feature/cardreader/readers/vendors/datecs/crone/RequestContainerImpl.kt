/*
 * Holds a finished frame as a buffer range. write passes that range to the writer, while rawData
 * returns a separate copy.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.io.DataChunk

internal class RequestContainerImpl(
    private val buffer: ByteArray,
    private val offset: Int = 0,
    private val size: Int = buffer.size
) : RequestContainer {
    override fun rawData() = buffer.copyOfRange(offset, offset + size)

    override fun write(writer: CharacteristicValueWriter) {
        writer.write(DataChunk.wrap(buffer, offset, size))
    }
}
