/*
 * Wraps TransportReaderWriter.write as a suspend function, and the Boolean result comes straight
 * from write.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

class WriteTransportBlock(private val readerWriter: TransportReaderWriter) : suspend (ByteArray) -> Boolean {

    override suspend fun invoke(bytes: ByteArray) = readerWriter.write(bytes)
}
