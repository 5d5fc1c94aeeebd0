/*
 * Marks a reader's info and transport as available or not available. Both cases carry the same two
 * fields, so callers can read them without first checking which case they have.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo

internal sealed interface ReaderWriterAvailability {
    val info: ReaderInfo
    val readerWriter: TransportReaderWriter

    data class Available(
        override val info: ReaderInfo,
        override val readerWriter: TransportReaderWriter
    ) : ReaderWriterAvailability

    data class NotAvailable(
        override val info: ReaderInfo,
        override val readerWriter: TransportReaderWriter
    ) : ReaderWriterAvailability
}
