/*
 * Reports an analytics event when a registered card reader moves into the online PIN entry
 * transaction state. The outer manager keeps one observer for each reader tag and attaches it to
 * that reader's state on the given events loop. Each observer turns reader states into a small
 * local State. The change callback passed to MutableState dispatches a "RequestedOnlinePin" event
 * when the state enters TransactionWithOnlinePinEntrance. Any other reader state resets to
 * Initial, so the next online PIN prompt is reported again.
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

internal class ReaderTransactionOnlinePinEntranceAnalyticsReporter(
    private val analytics: Analytics,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    /**
     * Keyed by reader tag, and only read or changed inside synchronized(this) in register and
     * forget.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Only the map check and the insert run under the lock; the observer is attached to the
        // reader after the lock is released.
        val observer = synchronized(this) {
            // Registering the same tag twice without a forget in between throws, and the first
            // observer stays in place.
            if (tag in observers)
                throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(reader, analytics).also { observers[tag] = it }
        }
        observer.register(eventsLoop)
    }

    /**
     * The removal is locked and the unregister happens outside the lock; an unknown tag makes
     * remove return null, so nothing is unregistered.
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
         * Starts in Initial; mutate is passed as the callback that receives the previous and new
         * state on each update.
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
                    "Payment",
                    "RequestedOnlinePin",
                    json
                )
            )
        }

        internal fun mutate(state: State, newState: State) {
            when {
                // Already in the online PIN state, so repeated OnlinePinEntrance reader updates
                // send no further event.
                state is State.TransactionWithOnlinePinEntrance -> Unit

                newState is State.TransactionWithOnlinePinEntrance ->
                    JSONObject().apply {
                        put("paymentSessionId", newState.transaction.id)
                        put("sdkVersionV2", "2.27.0")
                        // When the card presence state maps to no entry mode, the entryMode key is
                        // left out of the event.
                        newState.entryMode?.let { put("entryMode", it) }
                    }.let(this@ReaderStateObserver::dispatch)
            }
        }

        private val readerStateObserver = StateObserver<ReaderState> { readerState ->
            state.update {
                when (readerState) {
                    is TransactionReaderStates.OnlinePinEntrance -> reduce(readerState)
                    else -> State.Initial
                }
            }
        }

        /**
         * Builds a fresh state on every OnlinePinEntrance update; mutate's check on the previous
         * state is what stops a second event.
         */
        fun reduce(readerState: TransactionReaderStates.OnlinePinEntrance): State = State.TransactionWithOnlinePinEntrance(
            transaction = readerState.transaction,
            entryMode = readerState.stats.cardPresenceState.toCardEntryMode()
        )

        /**
         * Only inserted, swiped and contactless-read cards map to an entry mode; any other
         * presence state, such as NotPresented, gives null.
         */
        fun CardPresenceState.toCardEntryMode() = when (this) {
            CardPresenceState.CardInserted -> CardEntryMode.Chip
            CardPresenceState.CardSwiped -> CardEntryMode.Magstripe
            CardPresenceState.CtlsCardRead -> CardEntryMode.Contactless
            else -> null
        }
    }

    internal sealed class State {
        object Initial : State()
        class TransactionWithOnlinePinEntrance(
            val transaction: TransactionInfo,
            val entryMode: CardEntryMode?
        ) : State()
    }
}
