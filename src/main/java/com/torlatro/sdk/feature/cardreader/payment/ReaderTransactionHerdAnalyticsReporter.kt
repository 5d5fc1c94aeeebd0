/*
 * Times card-reader payments for analytics. Each registered reader gets an observer that watches
 * its state. The observer records when a transaction first enters Authorizing, then dispatches a
 * Herd payment event when that transaction is Approved or Declined. The outer map ties observers
 * to caller tags under a lock. register subscribes an observer to the reader's state on the events
 * loop, and forget removes and unsubscribes it.
 */
package com.torlatro.sdk.feature.cardreader.payment

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Herd
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason.BackendError
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates.Approved
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates.Authorizing
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates.Declined
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.meta.Platform
import com.torlatro.sdk.meta.PlatformClock

internal class ReaderTransactionHerdAnalyticsReporter(
    private val analytics: Analytics,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {

    /**
     * Guarded by this object's monitor. Tags are unique while registered.
     */
    private val observers: MutableMap<String, ReaderStateObserver> = mutableMapOf()

    override fun forget(tag: String) {
        // The tag is removed under the lock, but unsubscribing happens outside it. An unknown tag
        // does nothing.
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        val observer = synchronized(this) {
            if (observers.containsKey(tag)) {
                // A duplicate tag throws, and the observer already stored for it stays in place.
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(reader, analytics, Platform.clock).also {
                observers[tag] = it
            }
        }
        // Subscribing happens after the lock is released, once the observer is already stored
        // under its tag.
        observer.register(eventsLoop)
    }

    /**
     * Non public for testability
     *
     */
    @VisibleForTesting
    internal class ReaderStateObserver(
        private val reader: Reader,
        private val analytics: Analytics,
        private val clock: PlatformClock
    ) {
        /**
         * Start wall time and entry label for one in-flight transaction.
         */
        class HerdHolder(val start: Long, val entryMode: String)

        /**
         * Keyed by transaction id string. An entry exists from the first Authorizing until
         * Approved or Declined removes it. Transactions that never reach either state keep their
         * entry.
         */
        private val herd = mutableMapOf<String, HerdHolder>()

        /**
         * Reader states other than these three are ignored.
         */
        private val readerStateObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is Authorizing -> onAuthorizing(state)
                is Approved -> onApproved(state)
                is Declined -> onDeclined(state)
            }
        }

        private fun onApproved(readerState: Approved) {
            // remove returns null when no Authorizing was seen for this id, so nothing is
            // dispatched. A repeated Approved also emits only once.
            herd.remove(readerState.transaction.id.toString())?.let { started ->
                analytics.dispatch(
                    Herd.Event(
                        Herd.Type.Payment(started.entryMode),
                        started.start,
                        clock.currentWallTime,
                        Herd.Result.Success
                    )
                )
            }
        }

        private fun onAuthorizing(readerState: Authorizing) {
            val tx = readerState.transaction.id.toString()
            // A repeated Authorizing keeps the first start time and entry mode, so the event
            // covers the whole authorization.
            if (!herd.containsKey(tx)) {
                herd[tx] =
                    HerdHolder(
                        clock.currentWallTime,
                        readerState.transactionConfig.method.toEntryDescription()
                    )
            }
        }

        private fun onDeclined(readerState: Declined) {
            herd.remove(readerState.transaction.id.toString())?.let { started ->
                val reason = readerState.reason
                // The failure text is the reason's description. For a BackendError with a non-null
                // error, a space and the error text are appended.
                val description = reason.toReasonDescription() +
                    if (reason is BackendError && reason.error != null) {
                        " " + reason.error
                    } else {
                        ""
                    }
                analytics.dispatch(
                    Herd.Event(
                        Herd.Type.Payment(started.entryMode),
                        started.start,
                        clock.currentWallTime,
                        Herd.Result.Failure(description)
                    )
                )
            }
        }

        /**
         * Maps the payment method to its Herd entry label. Every PaymentMethod case needs a branch
         * here.
         */
        private fun PaymentMethod.toEntryDescription(): String {
            return when (this) {
                PaymentMethod.Chip -> "EMV"
                PaymentMethod.Swipe -> "MAGSTRIPE"
                PaymentMethod.Contactless -> "CONTACTLESS_EMV"
            }
        }

        /**
         * Must be called before any state changes can be timed. Pair it with unregister.
         */
        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
