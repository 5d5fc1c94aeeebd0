/*
 * Holds the receive and transmit characteristic UUIDs for the Datecs V3 reader, parsed once when
 * the class loads.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import java.util.UUID;

public abstract class TransportReaderWriterKt {
    static final UUID DATECS_V3_CHARACTERISTIC_RX = UUID.fromString("1fc1aa53-c454-cc24-2a76-e654afec4d9e");
    static final UUID DATECS_V3_CHARACTERISTIC_TX = UUID.fromString("c20de3bd-f3ef-40aa-314e-fab34daba1d4");
}
