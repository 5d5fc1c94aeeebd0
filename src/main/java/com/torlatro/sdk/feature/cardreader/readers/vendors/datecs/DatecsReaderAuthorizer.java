/*
 * Answers the authorization states of DatecsV2 and DatecsV3 readers by sending commands built from
 * stored encryption keys. register creates an observer for each tag and subscribes it to the
 * reader's state on the events loop; forget removes it and unsubscribes it. On Unauthorized, the
 * observer looks up the ChannelEncryption stored under its tag and sends SetupEncryption with it,
 * or SetKeyIsNotValid when none exists. On VerifyKey, it sends back the KCV carried in that
 * state's own encryption.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption;
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DatecsReaderAuthorizer implements ReaderStateManager
{
    private final EventsLoop eventsLoop;
    private final EncryptionKeysStorage keysStorage;
    /**
     * Tag-to-observer map, read and written only inside synchronized (this).
     */
    private final Map observers;
    
    public DatecsReaderAuthorizer(final EncryptionKeysStorage keysStorage, final EventsLoop eventsLoop) {
        this.keysStorage = keysStorage;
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
            // Unsubscribing runs after the lock is released. A tag that is not registered is a
            // no-op.
            readerStateObserver.unregister();
        }
    }
    
    @Override
    public void register(final String tag, final ReaderModel readerModel, final Reader reader) {
        // The method returns only when both checks fail, so DatecsV2 and DatecsV3 are the only
        // models that pass.
        if (readerModel != ReaderModel.DatecsV3) {
            if (readerModel != ReaderModel.DatecsV2) {
                return;
            }
        }
        final ReaderStateObserver readerStateObserver;
        synchronized (this) {
            if (this.observers.containsKey(tag)) {
                // A second register for the same tag without a forget throws AssertionError and
                // leaves the first observer active.
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }
            readerStateObserver = new ReaderStateObserver(tag, reader, this.keysStorage);
            this.observers.put(tag, readerStateObserver);
        }
        // Subscribing happens outside the lock, so state callbacks run on the events loop and
        // never under this object's monitor.
        readerStateObserver.register(this.eventsLoop);
    }
    
    public static final class ReaderStateObserver implements StateObserver
    {
        private final EncryptionKeysStorage keysStorage;
        private final Reader reader;
        /**
         * Keys the EncryptionKeysStorage lookup, so the registration tag must match the tag the
         * keys were stored under.
         */
        private final String tag;
        
        public ReaderStateObserver(final String tag, final Reader reader, final EncryptionKeysStorage keysStorage) {
            this.tag = tag;
            this.reader = reader;
            this.keysStorage = keysStorage;
        }
        
        private final void onChannelEncrypted(final DatecsReader.State.VerifyKey verifyKey) {
            // The KCV is taken from the encryption in the state itself, not from keysStorage.
            this.reader.command(new DatecsReaderCommand.VerifyKey(verifyKey.getEncryption().getKcv()));
        }
        
        private final void onUnauthorized() {
            // The lookup runs on each Unauthorized state, so keys stored after registration are
            // picked up the next time.
            final ChannelEncryption encryption = this.keysStorage.encryption(this.tag);
            if (encryption != null) {
                this.reader.command(new DatecsReaderCommand.SetupEncryption(encryption));
            }
            else {
                this.reader.command(DatecsReaderCommand.SetKeyIsNotValid.INSTANCE);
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
            // Only Unauthorized and VerifyKey produce a command; every other state is ignored.
            if (readerState instanceof DatecsReader.State.Unauthorized) {
                this.onUnauthorized();
            }
            else {
                if (readerState instanceof DatecsReader.State.VerifyKey) {
                    this.onChannelEncrypted((DatecsReader.State.VerifyKey)readerState);
                }
            }
        }
    }
}
