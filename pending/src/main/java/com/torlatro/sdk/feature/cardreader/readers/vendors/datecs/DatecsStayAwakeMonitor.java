/*
 * Holds a wake lock while a DatecsTouchV1 reader reports update states, driven by the reader's
 * state stream. register creates an observer for each tag and subscribes it on the events loop;
 * forget removes it and unsubscribes it. Each observer acquires its lock on UpdateStarted or
 * UpdateBatch and releases it on UpdateRebooting, UpdateFailed or UpdateApplying. Any other state
 * leaves the lock as it is.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import android.os.PowerManager;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DatecsStayAwakeMonitor implements ReaderStateManager
{
    private final PowerManager powerManager;
    private final EventsLoop eventsLoop;
    /**
     * Tag-to-observer map, accessed only under synchronized (this).
     */
    private final Map observers;
    
    public DatecsStayAwakeMonitor(final PowerManager powerManager, final EventsLoop eventsLoop) {
        this.powerManager = powerManager;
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
            // Unsubscribing happens outside the lock. An unknown tag does nothing.
            readerStateObserver.unregister();
        }
    }
    
    @Override
    public void register(final String tag, final ReaderModel readerModel, final Reader reader) {
        // Only DatecsTouchV1 readers get an observer; every other model returns without
        // registering.
        if (readerModel != ReaderModel.DatecsTouchV1) {
            return;
        }
        final ReaderStateObserver readerStateObserver;
        synchronized (this) {
            if (this.observers.containsKey(tag)) {
                // A duplicate tag throws AssertionError before a second observer is created, so
                // the first observer stays subscribed.
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }
            readerStateObserver = new ReaderStateObserver(this.powerManager, reader);
            this.observers.put(tag, readerStateObserver);
        }
        readerStateObserver.register(this.eventsLoop);
    }
    
    public static final class ReaderStateObserver implements StateObserver
    {
        /**
         * Null when no lock is held. Only updating sets it and only notUpdating clears it, so each
         * observer holds at most one lock.
         */
        private PowerManager.WakeLock lock;
        private final PowerManager powerManager;
        private final Reader reader;
        
        public ReaderStateObserver(final PowerManager powerManager, final Reader reader) {
            this.powerManager = powerManager;
            this.reader = reader;
        }
        
        /**
         * With no lock held, this only resets the field, so the ending states may arrive in any
         * order or repeat.
         */
        private final void notUpdating() {
            final PowerManager.WakeLock lock = this.lock;
            if (lock != null) {
                lock.release();
            }
            this.lock = null;
        }
        
        private final void updating() {
            // Repeated UpdateBatch states reuse the held lock instead of acquiring another.
            if (this.lock == null) {
                final PowerManager.WakeLock lock = this.powerManager.newWakeLock(1, "Nordpay::NordpayReaderUpdate");
                // The timeout makes the system release the lock after two hours (7,200,000 ms)
                // even if no ending state arrives.
                lock.acquire(TimeUnit.HOURS.toMillis(2L));
                this.lock = lock;
            }
        }
        
        @Override
        public void onNext(final Object state) {
            // Forwards the untyped callback to the typed overload below.
            this.onNext((ReaderState)state);
        }
        
        public final void register(final EventsLoop eventsLoop) {
            this.reader.getState().addObserver(this, eventsLoop);
        }
        
        public final void unregister() {
            this.reader.getState().removeObserver(this);
        }
        
        public void onNext(final ReaderState readerState) {
            // UpdateStarted and UpdateBatch both call updating, so a batch seen without a start
            // still acquires the lock.
            if (readerState instanceof DatecsReader.State.UpdateStarted) {
                this.updating();
            }
            else if (readerState instanceof DatecsReader.State.UpdateBatch) {
                this.updating();
            }
            else if (readerState instanceof DatecsReader.State.UpdateRebooting) {
                this.notUpdating();
            }
            else if (readerState instanceof DatecsReader.State.UpdateFailed) {
                this.notUpdating();
            }
            else if (readerState instanceof DatecsReader.State.UpdateApplying) {
                this.notUpdating();
            }
        }
    }
}
