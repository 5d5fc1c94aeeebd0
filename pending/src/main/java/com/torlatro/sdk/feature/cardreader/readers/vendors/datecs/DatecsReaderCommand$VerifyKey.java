/*
 * Command holding one kcv byte array, kept by reference and returned as is.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$VerifyKey implements ReaderCommand
{
    private final byte[] kcv;
    
    public DatecsReaderCommand$VerifyKey(final byte[] kcv) {
        this.kcv = kcv;
    }
    
    public final byte[] getKcv() {
        return this.kcv;
    }
}
