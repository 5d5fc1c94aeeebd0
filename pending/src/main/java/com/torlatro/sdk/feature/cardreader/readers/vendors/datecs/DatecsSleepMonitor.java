/*
 * Watches DatecsV2 readers and sends a CheckSleep command whenever one reports the DeepSleep
 * state. register creates an observer for each tag and subscribes it to the reader's state on the
 * shared events loop; forget removes it and unsubscribes it. The tag map is touched only under
 * this object's lock, while subscribe and unsubscribe calls run outside the lock.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DatecsSleepMonitor implements ReaderStateManager
{
    private final EventsLoop eventsLoop;
    /**
     * Maps each tag to its observer. It is read and written only inside synchronized (this).
     */
    private final Map observers;
    
    public DatecsSleepMonitor(final EventsLoop eventsLoop) {
        this.eventsLoop = eventsLoop;
        this.observers = new LinkedHashMap();
    }
    
    @Override
    public void forget(final String tag) {
        final ReaderStateObserver readerStateObserver;
        synchronized (this) {
            readerStateObserver = (ReaderStateObserver)this.observers.remove(tag);
        }
        if (readerStateObserver != null) {
            // Unsubscribing happens after the lock is released. Forgetting an unknown tag, or one
            // already forgotten, does nothing.
            readerStateObserver.unregister();
        }
    }
    
    @Override
    public void register(final String tag, final ReaderModel readerModel, final Reader reader) {
        // Other models are ignored without error, so a later forget finds nothing for their tags.
        if (readerModel != ReaderModel.DatecsV2) {
            return;
        }
        final ReaderStateObserver readerStateObserver;
        synchronized (this) {
            if (this.observers.containsKey(tag)) {
                // Registering a tag a second time without a forget in between throws
                // AssertionError and keeps the first observer.
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }
            readerStateObserver = new ReaderStateObserver(reader);
            this.observers.put(tag, readerStateObserver);
        }
        // From here on, state updates reach the observer through the events loop.
        readerStateObserver.register(this.eventsLoop);
    }
    
    public static final class ReaderStateObserver implements StateObserver
    {
        private final Reader reader;
        
        public ReaderStateObserver(final Reader reader) {
            this.reader = reader;
        }
        
        private final void onDeepSleep() {
            this.reader.command(DatecsReaderCommand$CheckSleep.INSTANCE);
        }
        
        @Override
        public void onNext(final Object state) {
            // Bridges the untyped StateObserver callback to the typed overload. A value that is
            // not a ReaderState would throw ClassCastException.
            this.onNext((ReaderState)state);
        }
        
        public final void register(final EventsLoop eventsLoop) {
            this.reader.getState().addObserver(this, eventsLoop);
        }
        
        public final void unregister() {
            this.reader.getState().removeObserver(this);
        }
        
        public void onNext(final ReaderState readerState) {
            // Each DeepSleep update delivered sends one CheckSleep; other states are ignored.
            if (readerState instanceof DatecsReader.State.DeepSleep) {
                this.onDeepSleep();
            }
        }
    }
}
