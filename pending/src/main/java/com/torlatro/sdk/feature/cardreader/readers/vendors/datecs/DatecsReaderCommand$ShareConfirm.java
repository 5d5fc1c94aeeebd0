/*
 * Command holding one confirm byte array, kept by reference and returned as is.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$ShareConfirm implements ReaderCommand
{
    private final byte[] confirm;
    
    public DatecsReaderCommand$ShareConfirm(final byte[] confirm) {
        this.confirm = confirm;
    }
    
    public final byte[] getConfirm() {
        return this.confirm;
    }
}
