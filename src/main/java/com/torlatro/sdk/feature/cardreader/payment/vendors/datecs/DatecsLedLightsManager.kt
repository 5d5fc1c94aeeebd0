/*
 * Declares the manager that drives Datecs reader LED lights from transaction changes, together
 * with its state and action types. The companion is the factory, and inject supplies the
 * TransactionsManager separately from construction. The state moves between Initial,
 * LedLightsVisible and LedLightsHidden, and the actions report either a change in the transaction
 * lists or a single transaction state change.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import java.util.UUID

internal interface DatecsLedLightsManager {
    /**
     * The companion implements the function type, so DatecsLedLightsManager(sender, loop) returns
     * a DatecsLedLightsManagerImpl.
     */
    companion object : ((Boolean) -> Unit, EventsLoop) -> DatecsLedLightsManager {
        override fun invoke(
            sender: (Boolean) -> Unit,
            loop: EventsLoop,
        ) : DatecsLedLightsManager =
            DatecsLedLightsManagerImpl(sender, loop)
    }

    fun inject(transactionsManager: TransactionsManager)

    sealed class State {
        object Initial : State() {
            override fun toString(): String ="Initial"
        }

        // leds holds one UUID per light, and toString reports only the transaction count.
        class LedLightsVisible(val transactions: List<Transaction>, val leds: List<UUID>) : State() {
            override fun toString(): String =
                "LedLightsVisible(${transactions.size})"
        }

        class LedLightsHidden(val transactions: List<Transaction>) : State() {
            override fun toString(): String =
                "LedLightsHidden(${transactions.size})"
        }
    }

    sealed class Action {
        /**
         * finished is private and is read only by toString, which logs both list sizes.
         */
        class TransactionsChanged(
            val active: List<Transaction>,
            private val finished: List<Transaction>,
        ) : Action() {
            override fun toString(): String =
                "TransactionsChanged(${active.size}, ${finished.size})"
        }

        class TransactionChanged(val state: Transaction.State) : Action() {
            override fun toString(): String =
                "TransactionChanged($state)"
        }
    }
}
