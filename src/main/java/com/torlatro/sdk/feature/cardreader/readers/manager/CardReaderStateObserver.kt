/*
 * Sets out the contract for a per-reader observer that exposes the reader's CardReaderState as
 * observable state and takes every event as an Action value. The Factory's create builds a
 * CardReaderStateObserverImpl from the reader's tag, info and Reader plus its collaborators, so
 * callers depend only on this interface.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.storage.ReadersStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderUpdateAnalyticsReporter

internal interface CardReaderStateObserver {

    val state: State<CardReaderState>
    val reader: Reader

    /**
     * Reader state changes, transaction manager changes, destroy and reconnect requests all come
     * in through this one method.
     */
    fun action(action: Action)

    sealed class Action {

        class StateChanged(val state: ReaderState) : Action()
        class TransactionsManagerStateChanged(val state: TransactionsManager.State) : Action()
        // Destroy and Reconnect carry no data, so each is a singleton object.
        object Destroy : Action()
        object Reconnect : Action()
    }

    companion object Factory {

        fun create(
            tag: String,
            info: CardReaderInfo,
            reader: Reader,
            storage: ReadersStorage,
            translations: Translations,
            reporter: ReaderUpdateAnalyticsReporter,
            loop: EventsLoop,
            transactionsManager: TransactionsManager
        ): CardReaderStateObserver {
            // The arguments are positional, so they must stay in the same order as the
            // implementation's constructor parameters.
            return CardReaderStateObserverImpl(
                tag,
                info,
                reader,
                storage,
                translations,
                reporter,
                loop,
                transactionsManager
            )
        }
    }
}
