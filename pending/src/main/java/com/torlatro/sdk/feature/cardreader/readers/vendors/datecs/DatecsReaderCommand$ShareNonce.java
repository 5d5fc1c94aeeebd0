/*
 * Command holding one nonce byte array, kept by reference and returned as is.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$ShareNonce implements ReaderCommand
{
    private final byte[] nonce;
    
    public DatecsReaderCommand$ShareNonce(final byte[] nonce) {
        this.nonce = nonce;
    }
    
    public final byte[] getNonce() {
        return this.nonce;
    }
}
