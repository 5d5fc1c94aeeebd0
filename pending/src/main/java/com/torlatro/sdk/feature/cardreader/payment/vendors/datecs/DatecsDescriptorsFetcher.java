/*
 * Drives descriptor fetching for Datecs readers by watching each registered reader's state stream.
 * When a reader reaches the final-amount state, its observer looks up the DESCRIPTORS_RESPONSE
 * named command in the transaction configuration and sends that command list as a batch, or
 * reports a fetch failure if the entry is absent. Each later Batch state makes the observer run
 * the next command, until the results cover every command; the results then go back through
 * SetHasDescriptors. Observers are kept per reader tag in a map guarded by this object's lock.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates;
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand;
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;
import com.torlatro.sdk.feature.cardreader.readers.core.Translations;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DatecsDescriptorsFetcher implements ReaderStateManager {
    private final Translations translations;
    /**
     * Maps each reader tag to its ReaderStateObserver; it is read and written only inside
     * synchronized(this).
     */
    private final Map observers;
    private final EventsLoop eventsLoop;

    public DatecsDescriptorsFetcher(Translations translations, EventsLoop eventsLoop) {
        this.translations = translations;
        this.eventsLoop = eventsLoop;
        this.observers = new LinkedHashMap();
    }

    @Override
    public void register(String str, ReaderModel readerModel, Reader reader) {
        // Models other than the four Datecs ones are skipped without storing anything, so a later
        // forget on their tag does nothing.
        if (readerModel != ReaderModel.DatecsV3 && readerModel != ReaderModel.DatecsV1 && readerModel != ReaderModel.DatecsV2 && readerModel != ReaderModel.DatecsTouchV1) {
            return;
        }
        ReaderStateObserver readerStateObserver;
        // The duplicate check and the insert share one lock, so two registrations of the same tag
        // cannot both succeed; the second one throws AssertionError.
        synchronized (this) {
            if (this.observers.containsKey(str)) {
                throw new AssertionError("Reader with tag '" + str + "' already registered");
            }
            readerStateObserver = new ReaderStateObserver(reader, this.translations);
            this.observers.put(str, readerStateObserver);
        }
        // The subscription is made after the lock is released, and its callbacks are delivered on
        // eventsLoop.
        readerStateObserver.register(this.eventsLoop);
    }

    @Override
    public void forget(String str) {
        ReaderStateObserver readerStateObserver;
        synchronized (this) {
            // The entry is removed under the lock and unsubscribed outside it; an unknown tag
            // gives null and nothing else happens.
            readerStateObserver = (ReaderStateObserver) this.observers.remove(str);
        }
        if (readerStateObserver != null) {
            readerStateObserver.unregister();
        }
    }

    public static final class ReaderStateObserver {
        private final Reader reader;
        private final Translations translations;
        /**
         * Dispatches only HasFinalAmount and Batch states; every other reader state is ignored.
         */
        private final StateObserver readerStateObserver = new StateObserver() {
            @Override
            public void onNext(Object o) {
                ReaderState readerState = (ReaderState) o;
                if (readerState instanceof TransactionReaderStates.HasFinalAmount) {
                    ReaderStateObserver.this.onHasFinalAmount((TransactionReaderStates.HasFinalAmount) readerState);
                } else if (readerState instanceof DatecsDescriptorsFetcherStates.Batch) {
                    ReaderStateObserver.this.onFetchDescriptorsBatch((DatecsDescriptorsFetcherStates.Batch) readerState);
                }
            }
        };

        public ReaderStateObserver(Reader reader, Translations translations) {
            this.reader = reader;
            this.translations = translations;
        }

        public final void register(EventsLoop eventsLoop) {
            this.reader.getState().addObserver(readerStateObserver, eventsLoop);
        }

        public final void unregister() {
            this.reader.getState().removeObserver(readerStateObserver);
        }

        private final void onHasFinalAmount(TransactionReaderStates.HasFinalAmount hasFinalAmount) {
            // A missing entry is reported to the reader as CantFetchDescriptors instead of
            // starting a batch.
            NamedCommand namedCommand = (NamedCommand) hasFinalAmount.getConfiguration().getNamedCommands().get("DESCRIPTORS_RESPONSE");
            if (namedCommand != null) {
                this.reader.command(new DatecsDescriptorsFetcherCommands.SetBatch(namedCommand.getCommands()));
            } else {
                this.reader.command(new DatecsDescriptorsFetcherCommands.Failed(new TransactionFailureReason.CantFetchDescriptors(this.translations)));
            }
        }

        /**
         * The count of results so far doubles as the index of the next command: with 3 commands
         * and 1 result, command 1 runs; with 3 results, the results are handed back. An empty
         * command list finishes at once with empty results.
         */
        private final void onFetchDescriptorsBatch(DatecsDescriptorsFetcherStates.Batch batch) {
            int size = batch.getResults().size();
            if (size >= batch.getCommands().size()) {
                this.reader.command(new DatecsDescriptorsFetcherCommands.SetHasDescriptors(batch.getResults()));
                return;
            }
            this.reader.command(new DatecsDescriptorsFetcherCommands.RunCommand(((ParametrisedCommand) batch.getCommands().get(size)).builder()));
        }
    }
}
