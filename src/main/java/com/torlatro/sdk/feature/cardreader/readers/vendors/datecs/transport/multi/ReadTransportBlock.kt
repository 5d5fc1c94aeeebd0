/*
 * Wraps TransportReaderWriter.read as a suspend function that returns the block it read, or null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

class ReadTransportBlock(private val readerWriter: TransportReaderWriter) : suspend () -> ByteArray? {

    override suspend fun invoke() = readerWriter.read()
}
