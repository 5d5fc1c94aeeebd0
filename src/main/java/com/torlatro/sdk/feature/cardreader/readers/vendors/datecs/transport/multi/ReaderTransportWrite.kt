/*
 * Turns a TransportReaderWriter into a suspend function that writes the given bytes and returns
 * the write's Boolean result.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

internal class ReaderTransportWrite(val readerWriter: TransportReaderWriter) : suspend (ByteArray) -> Boolean {
    override suspend fun invoke(bytes: ByteArray): Boolean = readerWriter.write(bytes)
}
