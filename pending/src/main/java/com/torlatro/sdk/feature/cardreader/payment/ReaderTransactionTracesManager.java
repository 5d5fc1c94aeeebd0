/*
 * Implements ReaderStateManager for transaction traces: register accepts a tag, model and reader
 * and does nothing with them, while forget removes the tag's entry from a tag-keyed observer map
 * under the instance lock and discards the result.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReaderTransactionTracesManager implements ReaderStateManager {
    private final Map observers;
    private final EventsLoop eventsLoop;

    public ReaderTransactionTracesManager(EventsLoop eventsLoop) {
        this.eventsLoop = eventsLoop;
        this.observers = new LinkedHashMap();
    }

    @Override
    public void register(String tag, ReaderModel model, Reader reader) {
    }

    @Override
    public void forget(String tag) {
        synchronized (this) {
            Object observer = this.observers.remove(tag);
        }
    }
}
