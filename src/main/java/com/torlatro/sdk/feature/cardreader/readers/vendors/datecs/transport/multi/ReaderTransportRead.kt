/*
 * Turns a TransportReaderWriter into a suspend function where every call performs one read.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

internal class ReaderTransportRead(val readerWriter: TransportReaderWriter) : suspend () -> ByteArray {
    public override suspend fun invoke(): ByteArray = readerWriter.read()
}
