/*
 * Command holding one key byte array, kept by reference and returned as is.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$StartPairing implements ReaderCommand
{
    private final byte[] key;
    
    public DatecsReaderCommand$StartPairing(final byte[] key) {
        this.key = key;
    }
    
    public final byte[] getKey() {
        return this.key;
    }
}
