/*
 * Command wrapping one ChannelEncryption, stored as passed and returned by getEncryption without
 * change.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption;

public final class DatecsReaderCommand$SetupEncryption implements ReaderCommand
{
    private final ChannelEncryption encryption;
    
    public DatecsReaderCommand$SetupEncryption(final ChannelEncryption encryption) {
        this.encryption = encryption;
    }
    
    public final ChannelEncryption getEncryption() {
        return this.encryption;
    }
}
