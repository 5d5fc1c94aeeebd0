/*
 * Drives the step after a reader reports an approved transaction, separately for each reader
 * registered under a tag. The manager keeps one ReaderStateObserver per tag. register creates and
 * stores one, then subscribes it to reader.state on the events loop. forget removes it and
 * unsubscribes it. On Approved, the observer does one of three things: it completes a detached
 * transaction, marks the message as shown at once, or asks the reader to show a translated
 * approved message. When the reader then reports ShowingApprovedMessage, a delayed task marks the
 * message as shown.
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
import java.util.concurrent.TimeUnit

internal class TransactionApprovedMessageManager constructor(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    /**
     * Keyed by reader tag and read or written only inside synchronized(this), so register and
     * forget called from different threads see a consistent map.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    private class ReaderStateObserver(
        tag: String,
        private val readerModel: ReaderModel,
        private val reader: Reader,
        private val translations: Translations,
        private val eventsLoop: EventsLoop
    ) {

        // Each reader gets its own task name, so schedule and cancel on the shared events loop
        // touch only this reader's pending task.
        private val taskTag = "completed_message_$tag"
        private val readerStateObserver: StateObserver<ReaderState> = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                when {
                    state is ReaderState.Disconnected || state is ReaderState.Sleeping -> {
                        onDisconnected()
                    }
                    state is TransactionReaderStates.Approved -> {
                        onTransactionApproved(state)
                    }
                    state is TransactionApprovedMessageState.ShowingApprovedMessage -> {
                        onShowingApprovedMessage(state)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }

        private fun onDisconnected() {
            // Drops any pending mark-shown task, so no SetApprovedMessageShown is sent after the
            // reader disconnects or sleeps.
            eventsLoop.cancel(taskTag)
        }

        private fun onShowingApprovedMessage(state: TransactionApprovedMessageState.ShowingApprovedMessage) {
            // How long the approved message stays on the reader display before it is marked as shown
            val delay = when (readerModel) {
                ReaderModel.DatecsTouchV1 -> 2500L
                ReaderModel.DatecsV3 -> 2000L
                else -> 1500L
            }
            // For example, a DatecsV3 reader is marked shown 2000 ms after it reports
            // ShowingApprovedMessage, while any model not listed waits 1500 ms.
            eventsLoop.schedule(taskTag, delay, TimeUnit.MILLISECONDS) {
                reader.command(TransactionApprovedMessageCommand.SetApprovedMessageShown(state.transaction.id))
            }
        }

        private fun onTransactionApproved(state: TransactionReaderStates.Approved) {
            // A transaction detached from the reader skips the message entirely and is completed
            // straight away.
            if (state.isDetachedFromReader) {
                reader.command(TransactionReaderCommands.Complete(state.transaction.id))
            } else {
                when {
                    // A non-contactless payment on any model other than DatecsTouchV1 is marked
                    // shown without displaying anything. Contactless payments, and every payment
                    // on DatecsTouchV1, get the translated message with the Approved prompt.
                    state.transactionConfig.method != PaymentMethod.Contactless &&
                        readerModel != ReaderModel.DatecsTouchV1 -> {
                        reader.command(
                            TransactionApprovedMessageCommand.SetApprovedMessageShown(state.transaction.id)
                        )
                    }
                    else -> {
                        val message =
                            translations.translate(
                                Translations.LocaleSource.Account,
                                R.string.reader_display_purchase_approved_no_card
                            )
                        reader.command(
                            TransactionApprovedMessageCommand.ShowApprovedMessage(
                                state.transaction.id,
                                message,
                                ReaderPrompt.Approved
                            )
                        )
                    }
                }
            }
        }

        fun register() {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }

    override fun register(
        tag: String,
        readerModel: ReaderModel,
        reader: Reader
    ) {
        // The duplicate check and the insert share one lock, so two calls with the same tag cannot
        // both succeed; the reader subscription happens after the lock is released.
        val observer = synchronized(this) {
            if (observers.containsKey(tag))
                throw AssertionError("Reader with tag '$tag' already registered")
             ReaderStateObserver(tag, readerModel, reader, translations, eventsLoop).also { observers[tag] = it }
        }
        observer.register()
    }

    override fun forget(tag: String) {
        val observer = synchronized(this) {
            // remove returns null for an unknown tag, so forgetting a tag that was never
            // registered does nothing.
            observers.remove(tag)
        }
        observer?.unregister()
    }
}
