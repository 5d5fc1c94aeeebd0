/*
 * Action2 that holds an optional DOLRecord buffer and wipes it when cleared.
 */
package com.s.events;

import com.s.hc.Action2;
import com.s.logging.Logger;
import com.s.secure.DOLRecord;

public final class BufferRelease implements Action2 {
    private Logger logger = Logger.create("ContactlessReaderSdk::core",
            BufferRelease.class.getSimpleName(), "3.0.4");
    public DOLRecord buffer;

    public BufferRelease() {
    }

    public BufferRelease(DOLRecord DOLRecord) {
        this.buffer = DOLRecord;
    }

    @Override
    public final void clear() {
        DOLRecord DOLRecord = this.buffer;
        // The no-argument constructor leaves buffer null, in which case clear does nothing.
        if (DOLRecord != null) {
            DOLRecord.wipe();
        }
    }
}
