/*
 * Stateless singleton ReaderCommand. The private constructor makes INSTANCE the only value that
 * can be sent.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$SetKeyIsNotValid implements ReaderCommand
{
    public static final DatecsReaderCommand$SetKeyIsNotValid INSTANCE;
    
    static {
        INSTANCE = new DatecsReaderCommand$SetKeyIsNotValid();
    }
    
    private DatecsReaderCommand$SetKeyIsNotValid() {
    }
}
