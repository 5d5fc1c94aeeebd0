/*
 * Sends an analytics event whenever a registered reader enters the Datecs Resetting state.
 * register creates one ResetStateObserver per tag, stores it in an insertion-ordered map under a
 * lock, and then attaches it to the reader's state on the events loop. forget removes the entry
 * and detaches the observer. Each observer remembers the previous state, so every reset event
 * reports which state the reader left.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.meta.AppInfo
import okhttp3.internal.toHexString
import org.json.JSONObject

internal class ReaderResetReporter(
    private val analytics: Analytics,
    private val eventsLoop: EventsLoop,
    private val appInfo: AppInfo
) : ReaderStateManager {

    class ResetStateObserver(
        private val reader: Reader,
        private val analytics: Analytics,
        private val appInfo: AppInfo
    ) {
        /**
         * Null until the first update arrives, so a reset seen first reports currentState as null.
         */
        private var currentReaderState: ReaderState? = null

        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                when (state) {
                    is DatecsReader.State.Resetting -> {
                        val payload = JSONObject().apply {
                            put("currentState", currentReaderState?.toString())
                            // The error status is sent in hex, or as null when the Resetting state
                            // carries none.
                            put(
                                "commandStatus",
                                state.displayTextErrorStatus?.toHexString()
                            )
                            put("sdkVersionV2", appInfo.sdkVersion)
                        }
                        val event = Gdp.Event(
                            "Payments",
                            "CardReaders",
                            "Background",
                            "Reset",
                            payload
                        )

                        analytics.dispatch(event)
                    }
                }

                // Set after the event is built and for every state, not only resets, so the
                // payload always names the state just before Resetting.
                currentReaderState = state
            }
        }

        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }

    private val observers = LinkedHashMap<String, ResetStateObserver>()

    override fun forget(tag: String) {
        // An unknown or already forgotten tag returns without doing anything, and the observer is
        // detached outside the lock.
        val observer = synchronized(this) { observers.remove(tag) } ?: return

        observer.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        val observer = synchronized(this) {
            // A duplicate tag fails at once instead of replacing an observer that is still
            // attached to its reader.
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")

            ResetStateObserver(reader, analytics, appInfo).also { observers[tag] = it }
        }

        // Attached only once the map entry exists, and outside the lock, so a forget on another
        // thread can find it.
        observer.register(eventsLoop)
    }
}
