/*
 * Times each card transaction on every registered reader from authorization to approval or
 * decline, and dispatches one timed payment analytics event per transaction. The outer manager
 * keeps one observer per reader tag in a map guarded by its own lock: register creates and
 * subscribes an observer, and forget removes and unsubscribes it. Each observer keeps a map from
 * transaction id to start time and entry mode. An Authorizing state adds an entry if it is absent,
 * and Approved or Declined removes that entry and dispatches a success or failure event. Reader
 * states other than these three are ignored.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.analytics.Herd$Event;
import com.torlatro.sdk.analytics.Herd$Result;
import com.torlatro.sdk.analytics.Herd$Type;
import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;
import com.torlatro.sdk.meta.Platform;
import com.torlatro.sdk.meta.PlatformClock;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class ReaderTransactionHerdAnalyticsReporter implements ReaderStateManager {
    private final Analytics analytics;
    /**
     * Maps each reader tag to its ReaderStateObserver; read and written only inside
     * synchronized(this).
     */
    private final Map observers;
    private final EventsLoop eventsLoop;

    public ReaderTransactionHerdAnalyticsReporter(Analytics analytics, EventsLoop eventsLoop) {
        this.analytics = analytics;
        this.eventsLoop = eventsLoop;
        this.observers = new LinkedHashMap();
    }

    @Override
    public void register(String tag, ReaderModel model, Reader reader) {
        ReaderStateObserver observer;
        // The check and the insert happen under one lock, so two registrations of the same tag
        // cannot both pass; a duplicate tag throws AssertionError and leaves the existing observer
        // in place.
        synchronized (this) {
            if (this.observers.containsKey(tag)) {
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }
            observer = new ReaderStateObserver(reader, this.analytics, Platform.Companion_2.getClock());
            this.observers.put(tag, observer);
        }
        
        // Subscription runs after the lock is released, and state callbacks are then delivered
        // through eventsLoop.
        observer.register(this.eventsLoop);
    }

    @Override
    public void forget(String tag) {
        ReaderStateObserver observer;
        synchronized (this) {
            observer = (ReaderStateObserver) this.observers.remove(tag);
        }
        // An unknown or already forgotten tag yields null and is ignored.
        if (observer != null) {
            observer.unregister();
        }
    }

    public static final class ReaderStateObserver {
        private final Reader reader;
        private final Analytics analytics;
        private final PlatformClock clock;
        /**
         * Keyed by the transaction id string; holds a HerdHolder from the first Authorizing state
         * until Approved or Declined removes it.
         */
        private final Map herd;
        private final StateObserver readerStateObserver;

        public ReaderStateObserver(Reader reader, Analytics analytics, PlatformClock clock) {
            this.reader = reader;
            this.analytics = analytics;
            this.clock = clock;
            this.herd = new LinkedHashMap();
            this.readerStateObserver = new StateObserver() {
                @Override
                public void onNext(Object o) {
                    ReaderState state = (ReaderState) o;
                    if (state instanceof TransactionReaderStates.Authorizing) {
                        ReaderStateObserver.this.onAuthorizing((TransactionReaderStates.Authorizing) state);
                    } else if (state instanceof TransactionReaderStates.Approved) {
                        ReaderStateObserver.this.onApproved((TransactionReaderStates.Approved) state);
                    } else if (state instanceof TransactionReaderStates.Declined) {
                        ReaderStateObserver.this.onDeclined((TransactionReaderStates.Declined) state);
                    }
                }
            };
        }

        private void onApproved(TransactionReaderStates.Approved state) {
            String key = state.getTransaction().getId().toString();
            // Because the entry is removed, only the first Approved or Declined for a transaction
            // dispatches an event, and a transaction never seen in Authorizing dispatches nothing.
            HerdHolder holder = (HerdHolder) this.herd.remove(key);
            if (holder != null) {
                Herd$Event event = new Herd$Event(
                    new Herd$Type.Payment(holder.entryMode), 
                    holder.start, 
                    this.clock.getCurrentWallTime(), 
                    Herd$Result.Success.INSTANCE
                );
                this.analytics.dispatch(event);
            }
        }

        private void onAuthorizing(TransactionReaderStates.Authorizing state) {
            String key = state.getTransaction().getId().toString();
            // Repeated Authorizing states for the same transaction keep the first start time, so
            // the reported duration counts from the first one.
            if (!this.herd.containsKey(key)) {
                HerdHolder holder = new HerdHolder(
                    this.clock.getCurrentWallTime(), 
                    toEntryDescription(state.getTransactionConfig().getMethod$torlatro_payments_sdk())
                );
                this.herd.put(key, holder);
            }
        }

        private void onDeclined(TransactionReaderStates.Declined state) {
            String key = state.getTransaction().getId().toString();
            HerdHolder holder = (HerdHolder) this.herd.remove(key);
            if (holder != null) {
                TransactionFailureReason reason = state.getReason();
                // For a BackendError with detail text, the detail is appended after a space to the
                // base description; a null detail leaves the base description unchanged.
                String reasonDesc = TransactionAnalyticsReporterKt.toReasonDescription(reason);
                
                if (reason instanceof TransactionFailureReason.BackendError) {
                    TransactionFailureReason.BackendError backendError = (TransactionFailureReason.BackendError) reason;
                    String backendDesc = backendError.getError$torlatro_payments_sdk();
                    if (backendDesc != null) {
                        reasonDesc = reasonDesc + " " + backendDesc;
                    }
                }

                Herd$Event event = new Herd$Event(
                    new Herd$Type.Payment(holder.entryMode), 
                    holder.start, 
                    this.clock.getCurrentWallTime(), 
                    new Herd$Result.Failure(reasonDesc)
                );
                this.analytics.dispatch(event);
            }
        }

        /**
         * Turns the configured payment method into the entry-mode label carried by the event; any
         * other value throws NoWhenBranchMatchedException.
         */
        private String toEntryDescription(PaymentMethod method) {
            switch (method) {
                case Swipe:
                    return "MAGSTRIPE";
                case Contactless:
                    return "CONTACTLESS_EMV";
                case Chip:
                    return "EMV";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * State events reach this observer only after this call; unregister removes the same
         * listener instance.
         */
        public final void register(EventsLoop eventsLoop) {
            this.reader.getState().addObserver(this.readerStateObserver, eventsLoop);
        }

        public final void unregister() {
            this.reader.getState().removeObserver(this.readerStateObserver);
        }
        
        /**
         * Start wall time and entry-mode label for one transaction that is awaiting its outcome.
         */
        public static final class HerdHolder {
            public final long start;
            public final String entryMode;

            public HerdHolder(long start, String entryMode) {
                this.start = start;
                this.entryMode = entryMode;
            }
        }
    }
}
