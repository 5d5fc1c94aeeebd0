/*
 * Finishes a transaction once the card is out. On most models it shows a thank-you message on the
 * reader and completes two seconds later, while DatecsV3 completes at once. One observer per
 * reader tag watches the reader state, and a disconnect or sleep cancels that reader's pending
 * completion.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.Translations.LocaleSource

import java.util.concurrent.TimeUnit

internal class ThankYouMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    ) : ReaderStateManager {
    private val observers = LinkedHashMap<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    /**
     * A tag registered twice without forget throws; otherwise the new observer subscribes on the
     * shared events loop after the lock is released.
     */
    override fun register(tag: String, model: ReaderModel, reader: Reader) = synchronized(this) {
        if (observers.containsKey(tag)) {
            throw AssertionError("Reader with tag '$tag' already registered")
        }

        ReaderStateObserver(tag, reader, translations, eventsLoop).apply {
            observers[tag] = this
        }
    }.register()

    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val translations: Translations,
        private val eventsLoop: EventsLoop,
    ) {
        private val taskTag = "thankyou_message_$tag"

        // Disconnected and Sleeping both cancel the pending task, and unlisted states are ignored.
        private val readerStateObserver = StateObserver<ReaderState> {
            when (it) {
                is ReaderState.Disconnected, is ReaderState.Sleeping -> onDisconnected()
                is RemoveCardState.CardIsRemoved -> onCardIsRemoved(it)
                is ThankYouMessageState.ThankYouMessageShown -> onShowingThankYouMessage(it)
                else -> Unit
            }
        }

        private fun onCardIsRemoved(removed: RemoveCardState.CardIsRemoved) {
            // DatecsV3 readers skip the thank-you screen and complete immediately.
            if (removed.info.model == ReaderModel.DatecsV3) {
                reader.command(TransactionReaderCommands.Complete(removed.transaction.id))
            } else {
                val message = translations.translate(LocaleSource.Account, R.string.reader_receipt_thank_you)
                reader.command(ThankYouMessageCommand.ShowThankYouMessage(removed.transaction.id, message, ReaderPrompt.ThankYou))
            }
        }

        private fun onDisconnected() {
            // Cancels by this reader's task tag, so only its pending Complete is dropped.
            eventsLoop.cancel(taskTag)
        }

        // Complete is sent 2 seconds after the message is shown, unless a disconnect or sleep
        // cancels the task first.
        private fun onShowingThankYouMessage(shown: ThankYouMessageState.ThankYouMessageShown) =
            eventsLoop.schedule(taskTag, 2, TimeUnit.SECONDS) {
                reader.command(TransactionReaderCommands.Complete(shown.transaction.id))
            }

        fun register() = reader.state.addObserver(readerStateObserver, eventsLoop)

        fun unregister() = reader.state.removeObserver(readerStateObserver)
    }
}
