/*
 * Command holding one byte-array payload, kept by reference and returned as is by getData.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$SendWakeupChain implements ReaderCommand
{
    private final byte[] data;
    
    public DatecsReaderCommand$SendWakeupChain(final byte[] data) {
        this.data = data;
    }
    
    public final byte[] getData() {
        return this.data;
    }
}
