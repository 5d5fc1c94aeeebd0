/*
 * Command carrying a confirmation flag and a kcv byte array. The array is kept as passed, without
 * a copy, so later changes by the caller show through getKcv.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$FinalizeBonding implements ReaderCommand
{
    private final boolean isConfirmed;
    private final byte[] kcv;
    
    public DatecsReaderCommand$FinalizeBonding(final boolean isConfirmed, final byte[] kcv) {
        this.isConfirmed = isConfirmed;
        this.kcv = kcv;
    }
    
    public final byte[] getKcv() {
        return this.kcv;
    }
    
    public final boolean isConfirmed() {
        return this.isConfirmed;
    }
}
