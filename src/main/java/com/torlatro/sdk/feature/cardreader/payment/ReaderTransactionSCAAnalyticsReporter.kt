/*
 * Turns each registered card reader's state stream into analytics events for transactions that go
 * through an extra verification challenge. The outer class keeps one ReaderStateObserver per
 * reader tag. Each observer folds incoming reader states into a small State machine through the
 * reduce overloads. The mutate callback compares each old and new State and dispatches an
 * initiated, failed or completed event only on specific transitions. Observers receive reader
 * updates on the shared EventsLoop from register until forget.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import org.json.JSONObject
import java.util.LinkedHashMap

internal class ReaderTransactionSCAAnalyticsReporter(
    private val analytics: Analytics,
    private val eventsLoop: EventsLoop,
) : ReaderStateManager {

    /**
     * Keyed by reader tag and guarded by synchronized(this) in both register and forget.
     */
    private val observers: MutableMap<String, ReaderStateObserver> = LinkedHashMap()

    override fun register(tag: String, readerModel: ReaderModel, connector: Reader) {
        // Only the duplicate check and the insert run under the lock, and a duplicate tag throws
        // AssertionError before anything is created, leaving the existing entry in place.
        // Subscribing to the reader happens after the lock is released.
        val observer = synchronized(this) {
            if (observers.containsKey(tag))
                throw AssertionError("Reader with tag '$tag' already registered")

            val observer =
                ReaderStateObserver(connector, analytics)
            observers[tag] = observer
            observer
        }
        observer.register(eventsLoop)
    }

    override fun forget(tag: String) {
        // Removal runs under the lock and unsubscribing runs outside it. For an unknown tag remove
        // returns null, so nothing is unregistered.
        synchronized(this) {
            observers.remove(tag)
        }?.let { observer ->
            observer.unregister()
        }
    }

    /**
     * Holds one reader's analytics state. Each update is computed from the previous State and the
     * new reader state, so events depend on the order of updates from the reader.
     */
    class ReaderStateObserver(
        private val reader: Reader,
        private val analytics: Analytics,
    ) {
        /**
         * Starts at Initial. mutate is handed to MutableState as the callback that receives the
         * previous and the new State.
         */
        private val state = MutableState.create<State>(State.Initial, ::mutate)

        internal fun mutate(last: State, state: State) {
            when  {
                // The initiated event needs the plain-initiated to challenge-initiated step for
                // the same transaction id. If the first Initialized update already carries
                // ScaChallenge, the state goes straight from Initial to challenge-initiated and no
                // initiated event is sent. Failed and completed events can still follow.
                last is State.TransactionInitiated && state is State.TransactionWithExtraVerificationInitiated && last.transaction.id == state.transaction.id -> {
                    dispatch("InitiatedSCATransaction", JSONObject().apply {
                        put("paymentSessionId", state.transaction.id)
                    })
                }

                // A decline reached from TransactionInitiated also produces
                // TransactionWithExtraVerificationDeclined, but nothing is dispatched because the
                // previous state was not challenge-initiated.
                last is State.TransactionWithExtraVerificationInitiated && state is State.TransactionWithExtraVerificationDeclined -> {
                    dispatch("FailedSCATransaction", JSONObject().apply {
                        put("paymentSessionId", state.transaction.id)
                        put("reason", state.reason.toReasonDescription())
                    })
                }

                last is State.TransactionWithExtraVerificationInitiated && state is State.TransactionWithExtraVerificationApproved -> {
                    dispatch("CompletedSCATransaction", JSONObject().apply {
                        put("paymentSessionId", state.transaction.id)
                    })
                }
            }
        }

        /**
         * Example: Initial with status other than ScaChallenge gives TransactionInitiated. A later
         * Initialized with ScaChallenge gives challenge-initiated, and mutate sends
         * InitiatedSCATransaction. From an Approved or Declined state, any Initialized resets to
         * Initial.
         */
        fun reduce(state: State, readerState: TransactionsInitializer.State.Initialized) = when (state) {
            is State.Initial -> {
                if (readerState.transaction.cardEntryStatus == CardEntryStatus.ScaChallenge) {
                    State.TransactionWithExtraVerificationInitiated(readerState.transaction)
                } else {
                    State.TransactionInitiated(readerState.transaction)
                }
            }

            is State.TransactionInitiated -> if (readerState.transaction.cardEntryStatus == CardEntryStatus.ScaChallenge) {
                State.TransactionWithExtraVerificationInitiated(
                    readerState.transaction,
                )
            } else state

            is State.TransactionWithExtraVerificationInitiated -> {
                state
            }

            else -> State.Initial
        }

        /**
         * Any approval with ScaChallenge replaces the state whatever came before. mutate reports
         * completion only when the previous state was challenge-initiated.
         */
        fun reduce(state: State, readerState: TransactionReaderStates.Approved) = when {
            readerState.transaction.cardEntryStatus == CardEntryStatus.ScaChallenge -> {
                State.TransactionWithExtraVerificationApproved(readerState.transaction,)
            }
            else -> state
        }

        /**
         * From Initial, a decline is recorded only when the card entry status is ScaChallenge.
         * From either initiated state it is recorded regardless of status. From a state that is
         * already approved or declined, nothing changes.
         */
        fun reduce(state: State, readerState: TransactionReaderStates.Declined) = when (state) {
            is State.Initial -> {
                if (readerState.transaction.cardEntryStatus == CardEntryStatus.ScaChallenge) {
                    State.TransactionWithExtraVerificationDeclined(
                        readerState.transaction,
                        readerState.reason,
                    )
                } else state
            }

            is State.TransactionWithExtraVerificationInitiated -> {
                State.TransactionWithExtraVerificationDeclined(
                    readerState.transaction,
                    readerState.reason,
                )
            }

            is State.TransactionInitiated -> {
                State.TransactionWithExtraVerificationDeclined(
                    readerState.transaction,
                    readerState.reason,
                )
            }

            else -> state
        }

        /**
         * Adds the SDK version field to the caller's JSONObject in place, then sends the event
         * under the Payments, SCA and Background categories.
         */
        private fun dispatch(event: String, json: JSONObject) {
            json.put("sdkVersionV2", "2.27.0")
            analytics.dispatch(
                Gdp.Event(
                    "Payments",
                    "SCA",
                    "Background",
                    event,
                    json
                )
            )
        }

        private val readerStateObserver = object : StateObserver<ReaderState> {
            // Initialized, Approved and Declined go to their reduce overloads. Any other state
            // that is still ReaderState.InTransaction keeps the current State, and every other
            // state resets it to Initial.
            override fun onNext(state: ReaderState) {
                this@ReaderStateObserver.state.update { prev ->
                    when (state) {
                        is TransactionsInitializer.State.Initialized -> reduce(prev, state)
                        is TransactionReaderStates.Approved -> reduce(prev, state)
                        is TransactionReaderStates.Declined -> reduce(prev, state)
                        else -> if (state is ReaderState.InTransaction) prev else State.Initial
                    }
                }
            }
        }

        fun register(eventsLoop: EventsLoop) {
            // Reader updates are delivered on the given EventsLoop.
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }

    sealed class State {
        object Initial : State()

        class TransactionInitiated(
            val transaction: TransactionInfo
        ) : State()

        class TransactionWithExtraVerificationApproved(
            val transaction: TransactionInfo
        ) : State()

        class TransactionWithExtraVerificationInitiated(
            val transaction: TransactionInfo,
        ) : State()

        class TransactionWithExtraVerificationDeclined(
            val transaction: TransactionInfo,
            val reason: TransactionFailureReason,
        ) : State()
    }
}
