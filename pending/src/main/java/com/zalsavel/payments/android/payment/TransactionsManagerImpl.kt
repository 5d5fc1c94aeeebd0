/*
 * Implements TransactionsManager as a reducer over a MutableState. action passes the current state
 * to reduce, and the store hands the old and new states to mutate. mutate attaches
 * transactionStateObserver to transactions that became active and detaches it from those that
 * left. Scheduling creates, tags and starts a Transaction and appends it to the active list. When
 * an observed transaction reaches Completed or Failed, the observer dispatches
 * TransactionFinished, which moves that transaction into a finished list capped at
 * maxFinishedTransactions.
 */
package com.zalsavel.payments.android.payment

import androidx.annotation.VisibleForTesting
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.payment.accessibility.TransactionAccessibilityFactory
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationManager
import com.zalsavel.payments.android.readers.core.ReaderStateManager

import java.util.UUID
import kotlin.math.max

class TransactionsManagerImpl(
    override val stateManagers: List<ReaderStateManager>,
    override val paymentSettings: PaymentConfigurationManager,
    private val eventsLoop: EventsLoop,
    private val transactionFactory: (UUID, TransactionReference) -> Transaction,
    private val transactionAccessibilityFactory: TransactionAccessibilityFactory,
    private val magnesClientId: () -> String,
    private val maxFinishedTransactions: Int = 1
) :
    TransactionsManager {

    /**
     * This is an AssertionError, so it escapes action unless the caller catches it. The shown
     * reducers throw it only for TransactionFinished in Empty.
     */
    class IllegalTransitionException(state: TransactionsManager.State, action: TransactionsManager.Action) : AssertionError(
        "Invalid action $action in state ${state::class.java.simpleName}"
    )

    /**
     * The change callback receives the old and new states, and mutate uses them to keep observer
     * registration in step with the active list.
     */
    private val _state = MutableState.create<TransactionsManager.State>(
        TransactionsManager.State.Empty
    ) { old, new -> mutate(old, new) }

    override val state: com.zalsavel.android.commons.state.State<TransactionsManager.State> = _state

    /**
     * mutate registers this observer on eventsLoop. Completed and Failed both end in the same
     * action, and every other transaction state is ignored.
     */
    private val transactionStateObserver: StateObserver<Transaction.State> = object : StateObserver<Transaction.State> {
        override fun onNext(state: Transaction.State) {
            if (state is Transaction.State.Completed) {
                action(Action.TransactionFinished(state.info.id))
            } else if (state is Transaction.State.Failed<*>) {
                action(Action.TransactionFinished(state.info.id))
            }
        }
    }

    // Appends the transaction and keeps only the last [take] items
    private fun addAndTakeLast(list: List<Transaction>, transaction: Transaction, take: Int) = (list.asSequence().drop(
        max(0, list.size - take + 1)
    ) + transaction).toList()

    private fun createAndStartTransaction(
        amount: Long,
        transactionReference: TransactionReference,
        tippingStyle: TippingStyle,
        features: Long
    ): Transaction {

        val reference = getReferenceWithMagnesClientId(transactionReference)

        // Tipping is requested when bit 1 is set or when tippingStyle is anything other than None.
        // For example, features 0 with TippingStyle.None gives NotRequested.
        val gratuityInfoState = if (features and TransactionsManager.FEATURE_TIPPING == TransactionsManager.FEATURE_TIPPING) {

            GratuityInfo.Requested

        } else {

            if (tippingStyle != TippingStyle.None) {

                GratuityInfo.Requested

            } else {

                GratuityInfo.NotRequested
            }
        }

        val transactionAccessibilityConfig = transactionAccessibilityFactory.initialAccessibilityConfig()

        // With features 5 (tipping and instalments), the flags passed are repeat false,
        // instalments true and login false.
        val purchaseInfo = PurchaseInfo.create(
            UUID.randomUUID(),
            amount,
            reference,
            gratuityInfoState,
            features and TransactionsManager.FEATURE_REPEAT_PAYMENTS == TransactionsManager.FEATURE_REPEAT_PAYMENTS,
            features and TransactionsManager.FEATURE_INSTALMENTS == TransactionsManager.FEATURE_INSTALMENTS,
            features and TransactionsManager.FEATURE_LOGIN == TransactionsManager.FEATURE_LOGIN,
            transactionAccessibilityConfig
        )

        // The transaction is started here, inside reduce. The observer is attached only
        // afterwards, when mutate sees the new state.
        val transaction = transactionFactory(purchaseInfo.id, reference)

        transaction.action(Transaction.Action.Start(purchaseInfo))

        return transaction
    }

    /**
     * Only ScheduleTransaction is valid before any transaction exists.
     */
    private fun reduce(current: State.Empty, action: Action): State = when (action) {
        is Action.ScheduleTransaction -> {
            val transaction = createAndStartTransaction(
                action.amount,
                action.reference,
                action.tippingStyle,
                action.features
            )

            State.HasTransaction(listOf(transaction), emptyList())
        }

        else -> throw IllegalTransitionException(
            current,
            action
        )
    }

    /**
     * Logs every transition together with the action that caused it; an invalid action throws out
     * of update.
     */
    override fun action(action: Action) {
        _state.update {
            reduce(it, action).also { newState ->
                Log.transactionsManager.d("State $it -> $newState. Action: $action")
            }
        }
    }

    /**
     * The provider is called once per scheduled transaction, so each reference carries the client
     * id that is current at that moment.
     */
    @VisibleForTesting
    internal fun getReferenceWithMagnesClientId(transactionReference: TransactionReference): TransactionReference {
        val clientId = magnesClientId()
        return transactionReference.prepareMagnesClientId(clientId)
    }

    /**
     * Membership uses in, meaning equals. With old active [A, B] and new [B, C], A is detached and
     * C is attached while B is left alone, and identical lists touch nothing.
     */
    internal fun mutate(old: State, state: State) {
        val oldActiveTransactions = when (old) {
            is State.Empty -> emptyList()
            is State.HasTransaction -> old.active
        }

        val statesActiveTransactions = when (state) {
            is State.Empty -> emptyList()
            is State.HasTransaction -> state.active
        }

        oldActiveTransactions.asSequence()
            .filterNot { it in statesActiveTransactions }
            .forEach { it.state.removeObserver(transactionStateObserver) }

        statesActiveTransactions.asSequence()
            .filterNot { it in oldActiveTransactions }
            .forEach { it.state.addObserver(transactionStateObserver, eventsLoop) }
    }

    /**
     * The exhaustive when over the sealed State sends the action to the overload for that case.
     */
    internal fun reduce(current: State, action: Action): State = when (current) {
        is State.Empty -> reduce(
            current,
            action
        )

        is State.HasTransaction -> reduce(
            current,
            action
        )
    }

    private fun reduce(current: State.HasTransaction, action: Action): State {
        return when (action) {
            is Action.ScheduleTransaction -> State.HasTransaction(
                current.active.asSequence()
                    .plus(
                        createAndStartTransaction(
                            action.amount,
                            action.reference,
                            action.tippingStyle,
                            action.features
                        )
                    )
                    .toList(),
                current.finished
            )
            is Action.TransactionFinished -> {
                // A duplicate or late finish for a transaction that is no longer active returns
                // the state unchanged.
                val finishedTransaction = current.active.firstOrNull {
                    it.id == action.id
                } ?: return current

                finishedTransaction.state.removeObserver(transactionStateObserver)

                // addAndTakeLast drops max(0, size - take + 1) from the front and then appends.
                // With finished [X] and a cap of 1 it drops 1, leaving just the new transaction.
                State.HasTransaction(
                    current.active - finishedTransaction,
                    addAndTakeLast(
                        current.finished,
                        finishedTransaction,
                        maxFinishedTransactions
                    )
                )
            }
        }
    }

}
