/*
 * Drives the LED lights of Datecs readers from payment transaction states. Each change in the
 * transactions manager or in a single transaction becomes an action. reduce folds that action into
 * a state holding the active transactions and the ids of transactions whose LEDs are lit. mutate
 * then compares old and new state to switch the lights only when that id list starts or ends, and
 * to add or drop a per-transaction observer as transactions enter or leave the active list.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsLedLightsManager.Action
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsLedLightsManager.State
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import java.util.UUID

internal class DatecsLedLightsManagerImpl(
    private val ledLightsVisibilityChanger: (Boolean) -> Unit,
    private val eventsLoop: EventsLoop
) : DatecsLedLightsManager {

    /**
     * Starts in Initial, which holds no transactions; mutate is passed in alongside and takes each
     * old and new state pair.
     */
    private val state = MutableState.create<State>(State.Initial, ::mutate)

    /**
     * Every state change goes through here: reduce computes the new state from the current one,
     * and the transition is logged before it is returned.
     */
    private fun action(action: Action) {
        state.update {
            val state = reduce(it, action)

            val logger = Log.get("DatecsLedLightsManager")

            logger.d("State: $it -> $state: Action: $action")

            state
        }
    }

    /**
     * Until the first transactions list arrives the state stays Initial and no per-transaction
     * observer exists, so nothing lights before this is called.
     */
    override fun inject(manager: TransactionsManager) =
        manager.state.addObserver(transactionsObserver, eventsLoop)

    /**
     * Empty sends empty lists; only the active list is kept by the reducers, so finished
     * transactions are dropped.
     */
    private val transactionsObserver = StateObserver<TransactionsManager.State> {
        when (it) {
            is TransactionsManager.State.Empty -> action(
                Action.TransactionsChanged(
                    active = emptyList(),
                    finished = emptyList()
                )
            )
            is TransactionsManager.State.HasTransaction -> action(
                Action.TransactionsChanged(
                    active = it.active,
                    finished = it.finished
                )
            )
        }
    }

    internal fun mutate(
        old: State,
        new: State
    ) {
        // Lights are toggled only when the state crosses into or out of visible, so adding a
        // second LED id makes no call.
        val oldWasVisible = old is State.LedLightsVisible

        if (!oldWasVisible && new is State.LedLightsVisible) {
            ledLightsVisibilityChanger.invoke(true)
        }

        if (oldWasVisible && new !is State.LedLightsVisible) {
            ledLightsVisibilityChanger.invoke(false)
        }

        val oldTransactions = when (old) {
            is State.Initial -> emptyList()
            is State.LedLightsHidden -> old.transactions
            is State.LedLightsVisible -> old.transactions
        }

        val newTransactions = when (new) {
            is State.Initial -> emptyList()
            is State.LedLightsHidden -> new.transactions
            is State.LedLightsVisible -> new.transactions
        }

        // Transactions that left the active list stop being observed; membership on both sides is
        // checked with the transactions' equals.
        oldTransactions.filter { oldTransaction ->
            !newTransactions.contains(oldTransaction)
        }.forEach {
            it.state.removeObserver(transactionObserver)
        }

        newTransactions.filter { newTransaction ->
            !oldTransactions.contains(newTransaction)
        }.forEach {
            it.state.addObserver(transactionObserver, eventsLoop)
        }
    }

    private val transactionObserver = StateObserver<Transaction.State> {
        action(Action.TransactionChanged(it))
    }

    internal fun reduce(old: State, action: Action): State =
        when (old) {
            is State.Initial -> reduce(old, action)
            is State.LedLightsHidden -> reduce(old, action)
            is State.LedLightsVisible -> reduce(old, action)
        }

    /**
     * A single-transaction change in Initial means an observer fired before any list arrived,
     * which is treated as an assertion failure.
     */
    private fun reduce(
        old: State.Initial,
        action: Action,
    ): State.LedLightsHidden = when (action) {
        is Action.TransactionsChanged -> State.LedLightsHidden(action.active)
        is Action.TransactionChanged -> throw AssertionError("Unexpected in state $old")
    }

    /**
     * While hidden, only a PresentCard step on a DatecsTouchV1 reader lights the LEDs, starting
     * the list with that transaction's id; anything else keeps the state.
     */
    private fun reduce(
        old: State.LedLightsHidden,
        action: Action,
    ): State = when (action) {
        is Action.TransactionsChanged -> {
            State.LedLightsHidden(action.active)
        }
        is Action.TransactionChanged -> {
            when (val state = action.state) {
                is Transaction.State.PresentCard -> {
                    if (state.readerInfo.model == ReaderModel.DatecsTouchV1) {
                        State.LedLightsVisible(
                            transactions = old.transactions,
                            leds = listOf(state.info.id)
                        )
                    } else {
                        old
                    }
                }
                else -> old
            }
        }
    }

    /**
     * Removes every copy of id; for example leds [A, B] with id A gives Visible with [B], while
     * leds [A] with id A gives Hidden.
     */
    private fun toState(
        oldLeds: List<UUID>,
        id: UUID,
        transactions: List<Transaction>
    ): State {
        val leds = oldLeds.filter {
            it != id
        }

        return if (leds.isEmpty()) {
            State.LedLightsHidden(
                transactions = transactions
            )
        } else {
            State.LedLightsVisible(
                transactions = transactions,
                leds = leds
            )
        }
    }

    private fun reduce(
        old: State.LedLightsVisible,
        action: Action,
    ): State = when (action) {
        is Action.TransactionsChanged -> {
            // Ids of transactions no longer active are dropped; for example leds [A, B] with only
            // B active keeps [B], and with none active the state becomes Hidden.
            val leds = old.leds.filter {
                action.active.any { transaction ->
                    transaction.id == it
                }
            }
            if (leds.isEmpty()) {
                State.LedLightsHidden(action.active)
            } else {
                State.LedLightsVisible(
                    transactions = action.active,
                    leds = leds
                )
            }
        }
        is Action.TransactionChanged -> {
            when (val state = action.state) {
                is Transaction.State.PresentCard -> {
                    // Another PresentCard appends the id even if it is already listed; toState
                    // later removes all copies at once.
                    if (state.readerInfo.model == ReaderModel.DatecsTouchV1) {
                        State.LedLightsVisible(
                            transactions = old.transactions,
                            leds = old.leds + state.info.id
                        )
                    } else {
                        old
                    }
                }

                is Transaction.State.Authorizing -> {
                    // Authorizing, LoadingReaders, Failed and Completed all remove this
                    // transaction's id; any other step leaves the state as it is.
                    toState(old.leds, state.info.id, old.transactions)
                }
                is Transaction.State.LoadingReaders -> {
                    toState(old.leds, state.info.id, old.transactions)
                }
                is Transaction.State.Failed -> {
                    toState(old.leds, state.info.id, old.transactions)
                }
                is Transaction.State.Completed -> {
                    toState(old.leds, state.info.id, old.transactions)
                }
                else -> old
            }
        }
    }
}
