/*
 * Stateless singleton ReaderCommand. The private constructor leaves INSTANCE as the only value
 * callers can send.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$DisplayCheckValue implements ReaderCommand
{
    public static final DatecsReaderCommand$DisplayCheckValue INSTANCE;
    
    static {
        INSTANCE = new DatecsReaderCommand$DisplayCheckValue();
    }
    
    private DatecsReaderCommand$DisplayCheckValue() {
    }
}
