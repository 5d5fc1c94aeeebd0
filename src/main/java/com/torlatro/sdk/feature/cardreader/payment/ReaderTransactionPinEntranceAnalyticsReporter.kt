/*
 * Reports an "AbortedPayment" analytics event when a registered card reader is in PIN entry but
 * its card presence state says no card is presented. The outer manager keeps one observer for each
 * reader tag and attaches it to that reader's state on the given events loop. Each observer turns
 * reader states into a local State. PIN entry with no card moves the state to CardNotPresented,
 * other PIN entry updates keep the current state, and any other reader state resets it to Initial.
 * The change callback given to MutableState builds and sends the event.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import org.json.JSONObject

internal class ReaderTransactionPinEntranceAnalyticsReporter(
    private val analytics: Analytics,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    /**
     * Keyed by reader tag, and only read or changed inside synchronized(this).
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // The map check and the insert run under the lock; the observer is attached to the reader
        // after the lock is released.
        val observer = synchronized(this) {
            if (tag in observers)
                // Registering the same tag twice without a forget in between throws, and the first
                // observer is kept.
                throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(reader, analytics).also { observers[tag] = it }
        }
        observer.register(eventsLoop)
    }

    /**
     * The removal is locked and the unregister happens outside the lock; an unknown tag does
     * nothing.
     */
    override fun forget(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    class ReaderStateObserver(
        private val reader: Reader,
        private val analytics: Analytics
    ) {
        /**
         * Starts in Initial; mutate receives the previous and new state on each update.
         */
        private val state = MutableState.create<State>(State.Initial, this::mutate)

        fun register(loop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, loop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        private fun dispatch(json: JSONObject) {
            analytics.dispatch(
                Gdp.Event(
                    "Payments",
                    "Card",
                    "Background",
                    "AbortedPayment",
                    json
                )
            )
        }

        /**
         * Sends AbortedPayment only on the change into CardNotPresented. A non-PIN reader state
         * moves the state back to Initial, so each aborted transaction dispatches at most one event.
         */
        internal fun mutate(state: State, newState: State) {
            when {
                state is State.CardNotPresented -> Unit

                newState is State.CardNotPresented ->
                    JSONObject().apply {
                        put("paymentSessionId", newState.transaction.id)
                        // putOpt leaves out the reference key when its id is null.
                        putOpt("reference", newState.transaction.reference.id)
                        put("amount", newState.transaction.amount)
                        put("reason", "CardNotPresent")
                        put("sdkVersionV2", "2.27.0")
                    }.let(this@ReaderStateObserver::dispatch)
            }
        }

        /**
         * Non-PIN reader states reset the state to Initial.
         */
        private val readerStateObserver = StateObserver<ReaderState> { readerState ->
            state.update { currentState ->
                when (readerState) {
                    is TransactionReaderStates.PinEntrance -> reduce(readerState, currentState)
                    else -> State.Initial
                }
            }
        }

        /**
         * For example, PIN entry with NotPresented gives CardNotPresented, while PIN entry with
         * CardInserted returns the current state unchanged. An earlier CardNotPresented or Initial
         * therefore holds until a non-PIN reader state arrives.
         */
        fun reduce(readerState: TransactionReaderStates.PinEntrance, state: State): State = when {
            readerState.stats.cardPresenceState == CardPresenceState.NotPresented ->
                State.CardNotPresented(readerState.transaction)
            else -> state
        }
    }

    internal sealed class State {
        object Initial : State()
        class CardNotPresented(val transaction: TransactionInfo) : State()
    }
}
