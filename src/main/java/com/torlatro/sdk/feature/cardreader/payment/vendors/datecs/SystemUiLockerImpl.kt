/*
 * Folds TransactionsManager updates and each tracked transaction's own state changes into a
 * SystemUiLocker.State, and locks or unlocks the system UI on transitions. After inject, manager
 * updates become TransactionsChanged actions. mutate, given to MutableState, then attaches
 * transactionObserver to transactions that appear and detaches it from those that leave, so their
 * changes arrive as TransactionChanged. A lock is taken when a transaction on a DatecsTouchV1
 * reader enters Preparing. It is released when that transaction reaches LoadingReaders, Failed or
 * Completed, or drops out of the active list.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.Transaction.State as TransactionState
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.SystemUiLocker.Action
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import java.util.UUID

internal class SystemUiLockerImpl(
    private val systemUi: SystemUi,
    private val eventsLoop: EventsLoop
) : SystemUiLocker {

    /**
     * Starts in Initial, with mutate passed in for the side effects of each change.
     */
    private val state = MutableState.create<SystemUiLocker.State>(SystemUiLocker.State.Initial, ::mutate)

    /**
     * Computes the next state through reduce inside update and logs the old state, new state and
     * action.
     */
    private fun action(action: Action) {
        state.update {
            val next = reduce(it, action)
            Log.get("SystemUiLocker").d("State: $it -> $next: Action: $action")
            next
        }
    }

    private val transactionsObserver = object : StateObserver<TransactionsManager.State> {

        override fun onNext(state: TransactionsManager.State) {

            // Empty is turned into empty lists, so any remaining locks are dropped. Other manager
            // states produce no action.
            if (state is TransactionsManager.State.Empty) {
                action(Action.TransactionsChanged(emptyList(), emptyList()))
            } else if (state is TransactionsManager.State.HasTransaction) {
                action(Action.TransactionsChanged(state.active, state.finished))
            }
        }
    }

    /**
     * Transaction observers are only attached by mutate once a list exists, so Initial can only
     * leave through TransactionsChanged, and a TransactionChanged here throws AssertionError.
     */
    private fun reduce(initial: SystemUiLocker.State.Initial, action: Action): SystemUiLocker.State.UiNotLocked {
        return when (action) {
            is Action.TransactionChanged -> throw AssertionError("Unexpected in state $initial")
            is Action.TransactionsChanged -> SystemUiLocker.State.UiNotLocked(action.active)
        }
    }

    private fun reduce(state: SystemUiLocker.State.UiNotLocked, action: Action): SystemUiLocker.State {
        return when (action) {
            is Action.TransactionsChanged -> SystemUiLocker.State.UiNotLocked(action.active)
            is Action.TransactionChanged -> when (val newState = action.state) {
                is TransactionState.Preparing -> {

                    // Example: with no locks, transaction A entering Preparing on a DatecsTouchV1
                    // gives UiLocked(transactions, [A]). Any other reader model leaves the state
                    // unchanged.
                    if (newState.readerInfo.model == ReaderModel.DatecsTouchV1) {
                        SystemUiLocker.State.UiLocked(state.transactions, listOf(newState.info.id))
                    } else {
                        state
                    }
                }
                else -> state
            }
        }
    }

    private val transactionObserver = object : StateObserver<TransactionState> {

        override fun onNext(state: TransactionState) = action(Action.TransactionChanged(state))
    }

    // Releases the lock held by the given transaction; the UI is unlocked once no locks remain
    private fun toState(locks: List<UUID>, id: UUID, transactions: List<Transaction>): SystemUiLocker.State {
        // Example: locks [A, B] and id A leave [B], so the UI stays locked. Locks [B] and id B
        // leave nothing, so the state becomes UiNotLocked.
        val remaining = locks.filter { it != id }

        return if (remaining.isEmpty())
            SystemUiLocker.State.UiNotLocked(transactions)
        else
            SystemUiLocker.State.UiLocked(transactions, remaining)
    }

    private fun reduce(state: SystemUiLocker.State.UiLocked, action: Action) = when (action) {
        is Action.TransactionsChanged -> {

            // Keeps only locks whose id is still in the active list. Example: locks [A, B] with
            // only B active gives UiLocked(active, [B]), and no match gives UiNotLocked.
            val locks = state.locks.filter { lock -> action.active.any { it.id == lock } }

            if (locks.isEmpty())
                SystemUiLocker.State.UiNotLocked(action.active)
            else
                SystemUiLocker.State.UiLocked(action.active, locks)
        }
        is Action.TransactionChanged -> when (val newState = action.state) {
            is TransactionState.Preparing -> if (newState.readerInfo.model == ReaderModel.DatecsTouchV1) {
                // A repeated Preparing for the same id appends it again, and toState's filter then
                // removes every copy of that id at once.
                SystemUiLocker.State.UiLocked(state.transactions, state.locks + newState.info.id)
            } else {
                state
            }
            is TransactionState.LoadingReaders -> toState(state.locks, newState.info.id, state.transactions)
            is TransactionState.Failed -> toState(state.locks, newState.info.id, state.transactions)
            is TransactionState.Completed -> toState(state.locks, newState.info.id, state.transactions)
            else -> state
        }
    }

    /**
     * Manager updates are delivered on eventsLoop, and the same loop is used for the
     * per-transaction observers.
     */
    override fun inject(manager: TransactionsManager) {
        manager.state.addObserver(transactionsObserver, eventsLoop)
    }

    /**
     * Locking and unlocking happen only when crossing into or out of UiLocked, so adding or
     * removing one of several locks does not call systemUi again.
     */
    internal fun mutate(old: SystemUiLocker.State, new: SystemUiLocker.State) {
        if (old !is SystemUiLocker.State.UiLocked && new is SystemUiLocker.State.UiLocked) {
            systemUi.lockUi()
        }

        if (old is SystemUiLocker.State.UiLocked && new !is SystemUiLocker.State.UiLocked) {
            systemUi.unlockUi()
        }

        val oldTransactions = when (old) {
            is SystemUiLocker.State.Initial -> listOf()
            is SystemUiLocker.State.UiLocked -> old.transactions
            is SystemUiLocker.State.UiNotLocked -> old.transactions
        }

        val newTransactions = when (new) {
            is SystemUiLocker.State.Initial -> listOf()
            is SystemUiLocker.State.UiLocked -> new.transactions
            is SystemUiLocker.State.UiNotLocked -> new.transactions
        }

        // Uses contains, so transactions are matched by equals. Observers are removed from
        // departed transactions before new ones are attached.
        val removed = oldTransactions.filter { !newTransactions.contains(it) }

        removed.forEach { it.state.removeObserver(transactionObserver) }

        newTransactions
            .filterNot { transaction -> oldTransactions.contains(transaction) }
            .forEach { it.state.addObserver(transactionObserver, eventsLoop) }
    }

    /**
     * Smart casts route each state to its typed overload above, and the when is exhaustive over
     * the sealed states.
     */
    internal fun reduce(state: SystemUiLocker.State, action: Action): SystemUiLocker.State {
        return when (state) {
            is SystemUiLocker.State.Initial -> reduce(state, action)
            is SystemUiLocker.State.UiNotLocked -> reduce(state, action)
            is SystemUiLocker.State.UiLocked -> reduce(state, action)
        }
    }
}
