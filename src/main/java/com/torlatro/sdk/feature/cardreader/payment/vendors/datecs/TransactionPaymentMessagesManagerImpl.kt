/*
 * Passes prompts that the three Datecs reader models raise during a payment back into the
 * transaction. register keeps one ReaderStateObserver per tag in a map guarded by the instance
 * lock, then attaches it to the reader's state on the events loop. forget removes the observer and
 * detaches it. Each reader message becomes a card entry status on the transaction, and the result
 * is sent back to the reader as a continue command.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

internal class TransactionPaymentMessagesManagerImpl(private val eventsLoop: EventsLoop) : TransactionPaymentMessagesManager {
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Other models return here without being stored, so a later forget on their tag finds
        // nothing.
        if (model != ReaderModel.DatecsTouchV1 && model != ReaderModel.DatecsV2 && model != ReaderModel.DatecsV1) {
            return
        }

        // Only the map check and insert are locked. The observer is attached after the lock is
        // released.
        val observer = synchronized(this) {
            if (observers.containsKey(tag)) {
                // Registering the same tag twice throws instead of replacing the first observer.
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            val observer = ReaderStateObserver(reader, eventsLoop)

            observers[tag] = observer

            observer
        }

        observer.register()
    }

    override fun forget(tag: String) {
        val observer = synchronized(this) {
            observers.remove(tag)
        }

        // This is null when the tag was never registered or was already forgotten, so a repeated
        // forget does nothing.
        observer?.unregister()
    }

    @VisibleForTesting
    internal class ReaderStateObserver(
        private val reader: Reader,
        private val eventsLoop: EventsLoop,
    ) {
        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                // Every other reader state is ignored.
                if (state is TransactionPaymentMessagesManager.State.MessageFromReader) {
                    onMessageFromReader(state)
                }
            }
        }

        private fun onMessageFromReader(state: TransactionPaymentMessagesManager.State.MessageFromReader) {
            // The when is used as a value and has no else branch, so each MessageType needs its
            // own case here.
            val info = when (state.message) {
                TransactionPaymentMessagesManager.MessageType.InsertCard -> state.transaction.mutate(CardEntryStatus.PresentChip)
                TransactionPaymentMessagesManager.MessageType.UseAnotherCard -> state.transaction.mutate(CardEntryStatus.TryAnotherCard)
                TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired -> state.transaction.mutate(CardEntryStatus.OnDeviceCVMRequired)
            }

            reader.command(TransactionPaymentMessagesManager.Command.ContinueTransaction(info))
        }

        fun register() {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
