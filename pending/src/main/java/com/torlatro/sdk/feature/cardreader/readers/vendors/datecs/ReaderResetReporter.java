/*
 * Sends an analytics event each time a registered reader enters the Datecs resetting state.
 * register builds one ResetStateObserver per MAC address under the reporter's lock and then
 * attaches it to the reader's state stream on the events loop. forget removes that observer under
 * the lock and then detaches it. Each observer remembers the state it saw before the current one,
 * so the event records the state the reader left, the command status in hex and the SDK version.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.analytics.Gdp;
import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager;
import com.torlatro.sdk.meta.AppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReaderResetReporter implements ReaderStateManager {
    private final Analytics analytics;

    private final EventsLoop eventsLoop;

    private final AppInfo appInfo;

    /**
     * One observer per MAC address; every read or write of this map happens inside
     * synchronized(this).
     */
    private final Map<String, ResetStateObserver> observers = new LinkedHashMap<>();

    public ReaderResetReporter(
        final Analytics analytics,
        final EventsLoop eventsLoop,
        final AppInfo appInfo
    ) {
        this.analytics = analytics;
        this.eventsLoop = eventsLoop;
        this.appInfo = appInfo;
    }

    @Override
    public final void forget(final String macAddress) {
        final ResetStateObserver observer;
        // Only the map removal is under the lock; the observer is detached after the lock is
        // released. A MAC address that was never registered gives null and nothing is detached.
        synchronized (this) {
            observer = observers.remove(macAddress);
        }

        if (observer != null) {
            observer.unregister();
        }
    }

    @Override
    public final void register(final String macAddress, final ReaderModel model, final Reader reader) {
        final ResetStateObserver observer;
        synchronized (this) {
            // Registering the same address twice without forget in between throws AssertionError,
            // so callers must call forget before registering a reader again.
            if (observers.containsKey(macAddress)) {
                throw new AssertionError("Reader with tag '" + macAddress + "' already registered");
            }

            observer = new ResetStateObserver(reader, analytics, appInfo);
            observers.put(macAddress, observer);
        }

        // The observer is attached after it is stored in the map, so a forget that runs from then
        // on can find and detach it; state updates reach it on eventsLoop.
        observer.register(eventsLoop);
    }

    public static final class ResetStateObserver {
        private final Analytics analytics;

        private final AppInfo appInfo;

        private final Reader reader;

        /**
         * The state seen before the current update; null until the first update and written only
         * at the end of onNext.
         */
        private ReaderState currentReaderState;

        public ResetStateObserver(
            final Reader reader,
            final Analytics analytics,
            final AppInfo appInfo
        ) {
            this.reader = reader;
            this.analytics = analytics;
            this.appInfo = appInfo;
        }

        public final void register(final EventsLoop eventsLoop) {
            reader.getState().addObserver(readerStateObserver, eventsLoop);
        }

        public final void unregister() {
            reader.getState().removeObserver(readerStateObserver);
        }

        private final StateObserver<ReaderState> readerStateObserver = new StateObserver<ReaderState>() {
            @Override
            public void onNext(final ReaderState readerState) {
                // Only a Resetting state dispatches an event; every state, Resetting included, is
                // still recorded as the previous state below.
                if (readerState instanceof DatecsReader.State.Resetting) {
                    try {
                        final JSONObject attributes = new JSONObject();
                        // On the first update there is no previous state, and org.json's put with
                        // a null value leaves the key out of the object.
                        attributes.put("currentState", currentReaderState != null ? currentReaderState.toString() : null);
                        final Integer displayTextErrorStatus = ((DatecsReader.State.Resetting)readerState).getDisplayTextErrorStatus();
                        // The status is written as hex text, so a status of 31 becomes "1f"; a
                        // null status omits the key.
                        attributes.put("commandStatus", displayTextErrorStatus != null ? Util.toHexString(displayTextErrorStatus) : null);
                        attributes.put("sdkVersionV2", appInfo.getSdkVersion());

                        final Gdp.Event event = new Gdp.Event("Payments", "CardReaders", "Background", "Reset", attributes);
                        analytics.dispatch(event);
                    } catch (JSONException e) {
                        // JSONException is checked, so it is rethrown through sneakyThrow
                        // unchanged rather than wrapped.
                        throw sneakyThrow(e);
                    }
                }

                // Stored after the dispatch so the event above sees the state that came before
                // this one.
                currentReaderState = readerState;
            }
        };

        // Rethrows a checked exception unchanged, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
