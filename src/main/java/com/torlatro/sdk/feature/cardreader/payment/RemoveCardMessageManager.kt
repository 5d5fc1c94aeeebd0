/*
 * Drives the remove-card step after a transaction is approved, with one observer per reader tag
 * watching that reader's state. An approved message leads to a card-status query for chip
 * payments. A card still inserted leads to a remove-card prompt, and a card that is gone leads to
 * SetCardIsRemoved. The tip variant waits two seconds on the events loop before deciding.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.Translations.LocaleSource

import java.util.concurrent.TimeUnit

internal class RemoveCardMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
) : ReaderStateManager {
    /**
     * Keyed by reader tag and touched only under this instance's monitor.
     */
    private val observers = LinkedHashMap<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // Unknown tags are ignored, and unregistering happens outside the lock.
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) =
        synchronized(this) {
            // Registering a tag twice without forget throws before a new observer is created.
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderStateObserver(tag, reader, translations, eventsLoop).apply {
                observers[tag] = this
            }
        }.register(eventsLoop)

    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val translations: Translations,
        private val eventsLoop: EventsLoop,
    ) {
        // Per-reader task tag, so one reader's delayed tip task is scheduled apart from another's.
        private val taskTag = "remove_card_message_$tag"

        // The first matching branch wins, so ShownRemoveCardApprovedWithTip is handled before the
        // approved-message branch.
        private val readerStateObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is RemoveCardState.ShownRemoveCardApprovedWithTip -> onShownRemoveCardApprovedWithTip(state)
                is TransactionApprovedMessageState.ApprovedMessageShown -> onApprovedMessageShown(state)
                is RemoveCardState.CardStatus -> onCardStatus(state)
                is RemoveCardState.RemoveCardMessageShown -> onRemoveCardMessageShown(state)
                else -> Unit
            }
        }

        private fun onApprovedMessageShown(shown: TransactionApprovedMessageState.ApprovedMessageShown) {
            // A state that is already waiting for card status is skipped, so the status query is
            // not sent twice.
            if (shown is RemoveCardState.WaitingCardStatus) return

            // Only chip payments query whether the card is still in the reader; other methods are
            // marked removed straight away.
            if (shown.transactionConfig.method == PaymentMethod.Chip) {
                reader.command(RemoveCardCommand.GetCardStatus(shown.transaction.id))
            } else {
                reader.command(RemoveCardCommand.SetCardIsRemoved(shown.transaction.id))
            }
        }

        private fun onCardStatus(status: RemoveCardState.CardStatus) {
            // Any presence other than CardInserted counts as removed.
            if (status.stats.cardPresenceState == CardPresenceState.CardInserted) {
                val message = translations.translate(LocaleSource.Account, R.string.reader_display_purchase_approved)
                reader.command(RemoveCardCommand.ShowRemoveCardMessage(status.transaction.id, message, ReaderPrompt.ApprovedRemoveCard))
            } else {
                reader.command(RemoveCardCommand.SetCardIsRemoved(status.transaction.id))
            }
        }

        private fun onRemoveCardMessageShown(shown: RemoveCardState.RemoveCardMessageShown) {
            // While the card stays inserted nothing is sent; a later state with the card gone
            // completes the step.
            if (shown.stats.cardPresenceState != CardPresenceState.CardInserted) {
                reader.command(RemoveCardCommand.SetCardIsRemoved(shown.transaction.id))
            }
        }

        // Runs after 2 seconds and decides from the presence recorded in this state, not a fresh
        // reading.
        private fun onShownRemoveCardApprovedWithTip(
            tip: RemoveCardState.ShownRemoveCardApprovedWithTip
        ) = eventsLoop.schedule(taskTag, 2, TimeUnit.SECONDS) {
            if (tip.stats.cardPresenceState != CardPresenceState.CardInserted) {
                reader.command(RemoveCardCommand.SetCardIsRemoved(tip.transaction.id))
            } else {
                val message = translations.translate(LocaleSource.Account, R.string.reader_display_purchase_approved)
                reader.command(RemoveCardCommand.ShowRemoveCardMessage(tip.transaction.id, message, ReaderPrompt.ApprovedRemoveCard))
            }
        }

        fun register(loop: EventsLoop) = reader.state.addObserver(readerStateObserver, loop)

        fun unregister() = reader.state.removeObserver(readerStateObserver)
    }
}
