/*
 * Keeps reader state observers keyed by tag; forgetting a tag removes its entry and detaches that
 * observer from the reader's state.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager

internal class ReaderTransactionTracesManager(
    private val eventsLoop: EventsLoop,
) : ReaderStateManager {
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {

    }

    override fun forget(tag: String) {
        // The map removal happens under the lock, but unregister runs after the lock is released;
        // an unknown tag yields null and the safe call skips it.
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    class ReaderStateObserver {
        private lateinit var readerStateObserver: StateObserver<ReaderState>
        private lateinit var reader: Reader

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
