/*
 * Models locking of the system UI while card transactions run as a small state machine. There are
 * three states, Initial, UiNotLocked and UiLocked, and two actions: changes to the whole
 * transaction list and state changes of a single transaction. The companion lets callers write
 * SystemUiLocker(ui, loop) to get a SystemUiLockerImpl, and updates only start flowing once inject
 * receives a TransactionsManager.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.Transaction.State as TransactionState
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import java.util.UUID

internal interface SystemUiLocker {

    sealed class State {

        object Initial : State() {

            override fun toString() = "Initial"
        }

        class UiNotLocked(val transactions: List<Transaction>) : State() {

            override fun toString() = "UiNotLocked(${transactions.size})"
        }

        /**
         * The reducer only builds this state with a non-empty lock list, one id per transaction
         * that currently holds the lock.
         */
        class UiLocked(val transactions: List<Transaction>, val locks: List<UUID>) : State() {

            override fun toString() = "UiLocked(${transactions.size}, ${locks.size})"
        }
    }

    sealed class Action {

        /**
         * Comes from TransactionsManager updates, where active replaces the tracked transaction
         * list.
         */
        class TransactionsChanged(val active: List<Transaction>, private val finished: List<Transaction>) : Action() {

            override fun toString() = "TransactionsChanged(${active.size}, ${finished.size})"
        }


        /**
         * Comes from one tracked transaction and carries that transaction's new state.
         */
        class TransactionChanged(val state: TransactionState) : Action() {

            override fun toString() = "TransactionChanged($state)"
        }
    }

    fun inject(manager: TransactionsManager)

    companion object : (SystemUi, EventsLoop) -> SystemUiLocker {

        override fun invoke(ui: SystemUi, loop: EventsLoop): SystemUiLocker {
            return SystemUiLockerImpl(ui, loop)
        }
    }
}
