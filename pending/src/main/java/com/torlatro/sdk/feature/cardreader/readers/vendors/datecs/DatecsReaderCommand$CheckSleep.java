/*
 * Stateless singleton command. DatecsSleepMonitor sends INSTANCE each time a reader reports
 * DeepSleep.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand;

public final class DatecsReaderCommand$CheckSleep implements ReaderCommand
{
    public static final DatecsReaderCommand$CheckSleep INSTANCE;
    
    static {
        INSTANCE = new DatecsReaderCommand$CheckSleep();
    }
    
    private DatecsReaderCommand$CheckSleep() {
    }
}
