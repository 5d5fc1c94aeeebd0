/*
 * Pairs a ReaderTransport with a ReaderWithConnection so both can be passed as one value.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderWithConnection

internal data class TransportWithReaderInfo(val transport: ReaderTransport, val readerWithConnection: ReaderWithConnection)
