/*
 * Drives key authorization for DatecsV2 readers by watching each registered reader's state and
 * answering with commands. register creates one observer per tag, stores it under a lock, then
 * attaches it to the reader's state with the events loop; forget removes and detaches it. When a
 * reader turns Unauthorized, its observer sets up channel encryption from the keys stored for that
 * tag, or marks the key as not valid. When the reader reaches VerifyKey, the observer sends a
 * VerifyKey command carrying that encryption's kcv.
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

public final class DatecsReaderV2Authorizer implements ReaderStateManager {
    private final EncryptionKeysStorage keysStorage;
    private final EventsLoop eventsLoop;
    /**
     * Keyed by reader tag and guarded by synchronized(this); holds only DatecsV2 readers.
     */
    private final Map<String, ReaderStateObserver> observers;

    public DatecsReaderV2Authorizer(EncryptionKeysStorage encryptionKeysStorage, EventsLoop eventsLoop) {
        this.keysStorage = encryptionKeysStorage;
        this.eventsLoop = eventsLoop;
        observers = new LinkedHashMap<String, ReaderStateObserver>();
    }

    @Override
    public void forget(String tag) {
        ReaderStateObserver observer;
        // Only the map removal is locked; unregister runs outside the lock, and an unknown tag
        // does nothing.
        synchronized (this) {
            observer = observers.remove(tag);
        }

        if (observer != null) observer.unregister();
    }

    @Override
    public void register(String tag, ReaderModel model, Reader reader) {
        // Other models get no observer, so a later forget on their tag is a no-op.
        if (model != ReaderModel.DatecsV2) {
            return;
        }
        ReaderStateObserver observer;

        synchronized (this) {
            // A tag must be forgotten before it can be registered again.
            if (observers.containsKey(tag)) {
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }

            observer = new ReaderStateObserver(tag, reader, keysStorage);
            observers.put(tag, observer);
        }

        // Attached after the lock is released, so state callbacks cannot run while this object is
        // locked.
        observer.register(eventsLoop);
    }

    public static final class ReaderStateObserver implements StateObserver<ReaderState> {
        private final String tag;
        private final Reader reader;
        private final EncryptionKeysStorage keysStorage;

        public ReaderStateObserver(String tag, Reader reader, EncryptionKeysStorage keysStorage) {
            this.tag = tag;
            this.reader = reader;
            this.keysStorage = keysStorage;
        }

        // Sets up channel encryption with stored keys, or reports that no valid key exists
        private void onUnauthorized() {
            // Looks up keys by the same tag the reader was registered under; null means no usable
            // key.
            final ChannelEncryption encryption = keysStorage.encryption(tag);

            if (encryption != null) {
                reader.command(new DatecsReaderCommand.SetupEncryption(encryption));
            } else {
                reader.command(DatecsReaderCommand.SetKeyIsNotValid.INSTANCE);
            }
        }

        private void onChannelEncrypted(DatecsReader.State.VerifyKey state) {
            reader.command(new DatecsReaderCommand.VerifyKey(state.getEncryption().getKcv()));
        }

        @Override
        public void onNext(ReaderState state) {
            // States other than these two are ignored.
            if (state instanceof DatecsReader.State.Unauthorized) {
                onUnauthorized();
            } else if (state instanceof DatecsReader.State.VerifyKey) {
                onChannelEncrypted((DatecsReader.State.VerifyKey) state);
            }
        }

        public final void register(EventsLoop eventsLoop) {
            reader.getState().addObserver(this, eventsLoop);
        }

        public final void unregister() {
            reader.getState().removeObserver(this);
        }
    }
}
