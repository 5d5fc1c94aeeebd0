/*
 * Declares the contract of the payments accessibility manager: the payment steps it can announce,
 * the states it can be in and the actions that drive it. It also has a factory that builds the
 * implementation from a context, a delegate and an events loop.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

internal interface PaymentsAccessibilityManager {

    /**
     * Each step is a key in the speech and high-contrast message tables, but not every step has a
     * high-contrast entry.
     */
    enum class Step {
        WaitingForCard,
        TryAnotherCard,
        PresentChip,
        ConfirmOnDevice,
        SelectApp,
        CardRead,
        Authorizing,
        WrongPin,
        LastPinAttempt,
        Approved,
        ApprovedWithTip,
        SignatureNoChip,
        SignatureChip,
        RemoveCard,
        Declined,
        Canceled,
        SelectPercentageTipping,
    }

    val delegate: PaymentsAccessibilityDelegate

    /**
     * Hands over the transactions manager after construction, since the factory does not take one.
     */
    fun inject(transactionsManager: TransactionsManager)

    companion object {
        fun create(
            context: Context,
            delegate: PaymentsAccessibilityDelegate,
            loop: EventsLoop,
        ): PaymentsAccessibilityManager =
            PaymentsAccessibilityManagerImpl(context, delegate, loop)
    }

    /**
     * Every state after Initial carries the transaction list. Silence and Speaking also carry the
     * chosen mode and its config, and Speaking adds the message being spoken and its id.
     */
    sealed class State {

        object Initial : State() {
            override fun toString(): String {
                return "Initial"
            }
        }

        class Initializing(
            val transactions: List<Transaction>,
        ) : State() {
            override fun toString(): String {
                // Logs only the number of transactions, not their contents; the other states do
                // the same.
                return "Initializing(${transactions.size})"
            }
        }

        class NotActive(
            val transactions: List<Transaction>,
        ) : State() {
            override fun toString(): String {
                return "NotActive(${transactions.size})"
            }
        }

        class Silence(
            val transactions: List<Transaction>,
            val mode: AccessibilityModeType,
            val config: AccessibilityModeConfig,
        ) : State() {
            override fun toString(): String {
                return "Silence(${transactions.size})"
            }
        }

        class Speaking(
            val transactions: List<Transaction>,
            val mode: AccessibilityModeType,
            val config: AccessibilityModeConfig,
            val messageId: Long,
            val message: CharSequence,
        ) : State() {
            override fun toString(): String {
                return "Speaking(${transactions.size})"
            }
        }
    }

    sealed class Action {

        /**
         * Because finished is private, only active can be read from outside, though toString still
         * reports both sizes.
         */
        class TransactionsChanged(
            val active: List<Transaction>,
            private val finished: List<Transaction>,
        ) : Action() {
            override fun toString(): String {
                return "TransactionsChanged(${active.size}, ${finished.size})"
            }
        }

        /**
         * Carries the new state of a single transaction.
         */
        class TransactionChanged(
            val state: Transaction.State,
        ) : Action() {
            override fun toString(): String {
                return "TransactionChanged($state)"
            }
        }
    }
}
