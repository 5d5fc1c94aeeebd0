/*
 * Gives the analytics label for a reader's connection: the text of its current transport, or of
 * the previous one when none is active. Readers that are not `MultiTransportReader` always get
 * null.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.extensions;

import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;

public abstract class ReaderKt {
    public static final String toAnalyticsConnectionType(Reader reader) {
        String str = null;
        TransportType transportType;
        if (reader instanceof MultiTransportReader) {
            transportType = (TransportType)((MultiTransportReader)reader).getActiveTransportType().getValue();
            if (transportType == null) {
                // Falls back to the last transport that was active when none is active now. If
                // that is null too, the result stays null.
                transportType = ((MultiTransportReader)reader).getPreviousActiveTransportType();
            }
            if (transportType != null) {
                str = transportType.getText();
            }
        }
        return str;
    }
}
