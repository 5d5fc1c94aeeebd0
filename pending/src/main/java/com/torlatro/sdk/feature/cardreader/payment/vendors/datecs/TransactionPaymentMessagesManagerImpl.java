/*
 * Turns messages that Datecs readers raise during a payment into card entry statuses on the
 * transaction. Each registered reader gets an observer on its state stream, delivered on the
 * shared events loop. When a MessageFromReader state arrives, the message is mapped to a
 * CardEntryStatus, and the transaction updated with that status goes back to the reader in a
 * ContinueTransaction command. Observers are kept per tag under this object's lock, and forget
 * removes them and unsubscribes them.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class TransactionPaymentMessagesManagerImpl implements TransactionPaymentMessagesManager {
    /**
     * Maps each reader tag to its observer and is accessed only inside synchronized(this).
     */
    private final Map observers;
    private final EventsLoop eventsLoop;

    public TransactionPaymentMessagesManagerImpl(EventsLoop eventsLoop) {
        this.eventsLoop = eventsLoop;
        this.observers = new LinkedHashMap();
    }

    @Override
    public void register(String str, ReaderModel readerModel, Reader reader) {
        // Only the four Datecs models are handled; any other model returns without registering.
        if (readerModel != ReaderModel.DatecsV3 && readerModel != ReaderModel.DatecsTouchV1 && readerModel != ReaderModel.DatecsV2 && readerModel != ReaderModel.DatecsV1) {
            return;
        }
        ReaderStateObserver readerStateObserver;
        synchronized (this) {
            // Registering the same tag twice throws AssertionError, and the original observer
            // stays in place.
            if (this.observers.containsKey(str)) {
                throw new AssertionError("Reader with tag '" + str + "' already registered");
            }
            readerStateObserver = new ReaderStateObserver(reader, this.eventsLoop);
            this.observers.put(str, readerStateObserver);
        }
        // Subscribing happens outside the lock, once the observer is already stored.
        readerStateObserver.register();
    }

    @Override
    public void forget(String str) {
        ReaderStateObserver readerStateObserver;
        synchronized (this) {
            // A tag that was never registered removes nothing and skips unregistering.
            readerStateObserver = (ReaderStateObserver) this.observers.remove(str);
        }
        if (readerStateObserver != null) {
            readerStateObserver.unregister();
        }
    }

    public static final class ReaderStateObserver {
        private final Reader reader;
        private final EventsLoop eventsLoop;
        private final StateObserver readerStateObserver = new StateObserver() {
            @Override
            public void onNext(Object o) {
                ReaderState readerState = (ReaderState) o;
                // States other than MessageFromReader are ignored.
                if (readerState instanceof TransactionPaymentMessagesManager$State$MessageFromReader) {
                    ReaderStateObserver.this.onMessageFromReader((TransactionPaymentMessagesManager$State$MessageFromReader) readerState);
                }
            }
        };

        public ReaderStateObserver(Reader reader, EventsLoop eventsLoop) {
            this.reader = reader;
            this.eventsLoop = eventsLoop;
        }

        public final void register() {
            this.reader.getState().addObserver(readerStateObserver, this.eventsLoop);
        }

        public final void unregister() {
            this.reader.getState().removeObserver(readerStateObserver);
        }

        private final void onMessageFromReader(TransactionPaymentMessagesManager$State$MessageFromReader messageFromReader) {
            CardEntryStatus cardEntryStatus;
            // InsertCard becomes PresentChip, UseAnotherCard becomes TryAnotherCard and
            // OnDeviceCVMRequired keeps its name; any other message value throws
            // NoWhenBranchMatchedException, so a new message kind needs its own case here.
            switch (messageFromReader.getMessage()) {
                case InsertCard:
                    cardEntryStatus = CardEntryStatus.PresentChip;
                    break;
                case UseAnotherCard:
                    cardEntryStatus = CardEntryStatus.TryAnotherCard;
                    break;
                case OnDeviceCVMRequired:
                    cardEntryStatus = CardEntryStatus.OnDeviceCVMRequired;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The reader receives the transaction that mutate returns with the new status, wrapped
            // in ContinueTransaction.
            this.reader.command(new TransactionPaymentMessagesManager.Command.ContinueTransaction(messageFromReader.getTransaction().mutate$torlatro_payments_sdk(cardEntryStatus)));
        }
    }
}
