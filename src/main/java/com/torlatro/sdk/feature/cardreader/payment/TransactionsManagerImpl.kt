/*
 * Runs card-reader payment transactions as a reducer-driven state machine. Each action passes
 * through reduce inside the state update: scheduling creates and starts a transaction, and
 * finishing moves it from the active list to a capped finished list. The old and new states are
 * handed to mutate, which compares the active lists by id. It attaches the shared observer to
 * added transactions, detaches it from removed ones and publishes the active list. The observer
 * turns Completed or Failed transaction states back into TransactionFinished actions, closing the
 * loop.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager.Action
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager.State
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow

internal class TransactionsManagerImpl(
    override val stateManagers: List<ReaderStateManager>,
    override val paymentSettings: PaymentConfigurationManager,
    private val eventsLoop: EventsLoop,
    private val transactionFactory: (UUID, TransactionReference) -> Transaction,
    private val transactionAccessibilityFactory: TransactionAccessibilityFactory,
    private val magnesClientId: () -> String,
    private val maxFinishedTransactions: Int = 1,
) : TransactionsManager {
    /**
     * mutate is passed to the state as its callback and receives the old and new state.
     */
    private val _state = MutableState.create<State>(State.Empty, ::mutate)
    override val state: com.torlatro.sdk.commons.state.State<State> = _state

    override val activeTransactions = MutableStateFlow<List<Transaction>>(emptyList())

    class IllegalTransitionException(state: State, action: Action) :
        AssertionError("Invalid action ${action} in state ${state::class.java.simpleName}")

    /**
     * Because reduce runs inside the update, a TransactionFinished sent while the state is Empty
     * throws IllegalTransitionException out of this call.
     */
    override fun action(action: Action) {
        _state.update {
            val newState = reduce(it, action)
            Log.TransactionsManager.d("State $it -> $newState. Action: $action")
            newState
        }
    }

    /**
     * Registered in mutate with eventsLoop, so callbacks come through that loop; only Completed
     * and Failed lead to an action.
     */
    private val transactionStateObserver = object : StateObserver<Transaction.State> {
        override fun onNext(state: Transaction.State) {
            when (state) {
                is Transaction.State.Completed -> action(Action.TransactionFinished(state.info.id))
                is Transaction.State.Failed -> action(Action.TransactionFinished(state.info.id))
                else -> Unit
            }
        }
    }

    /**
     * Drops enough of the oldest entries that the result holds at most maxSize items. For example,
     * with size 3 and maxSize 2 it drops 2 and keeps the last old item plus element. With maxSize
     * 1 or less, only element remains.
     */
    private fun List<Transaction>.addAndTakeLast(element: Transaction, maxSize: Int): List<Transaction> {
        return asSequence().drop(max(0, size - maxSize + 1)).plus(element).toList()
    }

    private fun createAndStartTransaction(
        amount: Long,
        reference: TransactionReference,
        configuration: InternalTippingConfiguration?,
        features: Long,
    ): Transaction {
        val transactionReference = getReferenceWithMagnesClientId(reference)
        // Bit 1 of the feature flags forces a gratuity request
        val gratuityInfo = when {
            (features and 1L) == 1L -> GratuityInfo.Requested
            // Without the forcing bit, a gratuity is requested only when a tipping configuration
            // exists and enables tipping.
            configuration != null && configuration.isTippingEnabled() -> GratuityInfo.Requested
            else -> GratuityInfo.NotRequested
        }
        val transactionAccessibility = transactionAccessibilityFactory.initialAccessibilityConfig()
        // The fresh UUID becomes the transaction id. The 0x100000000, 4 and 8 feature bits are
        // passed positionally as booleans.
        val purchaseInfo = PurchaseInfo.create(
            UUID.randomUUID(), amount, transactionReference, gratuityInfo,
            (features and 0x100000000L) == 0x100000000L,
            (features and 4L) == 4L,
            (features and 8L) == 8L,
            transactionAccessibility
        )
        // The factory receives purchaseInfo.id, so TransactionFinished ids from the observer match
        // the id used in the active-list search.
        val transaction = transactionFactory(purchaseInfo.id, transactionReference)
        transaction.action(Transaction.Action.Start(purchaseInfo))
        return transaction
    }

    private fun reduce(state: State.Empty, action: Action): State = when (action) {
        is Action.ScheduleTransaction -> State.HasTransaction(
            listOf(
                createAndStartTransaction(
                    action.amount,
                    action.reference,
                    action.tippingConfiguration,
                    action.features
                )
            ), emptyList()
        )
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Scheduling appends to the active list and keeps the finished list unchanged. Neither branch
     * returns to Empty, so the state stays HasTransaction even when no transaction is active.
     */
    private fun reduce(state: State.HasTransaction, action: Action): State = when (action) {
        is Action.ScheduleTransaction -> State.HasTransaction(
            state.active + createAndStartTransaction(
                action.amount,
                action.reference,
                action.tippingConfiguration,
                action.features,
            ), state.finished
        )
        is Action.TransactionFinished -> {
            // An unknown id, such as a second finish for the same transaction, yields null and
            // leaves the state unchanged.
            val index = state.active.indexOfFirst { it.id == action.id }.takeIf { it >= 0 }
            val transaction = index?.let { state.active[index] }

            if (transaction != null) {
                transaction.state.removeObserver(transactionStateObserver)
                State.HasTransaction(
                    state.active - transaction,
                    state.finished.addAndTakeLast(transaction, maxFinishedTransactions)
                )
            } else {
                state
            }
        }
    }

    internal fun getReferenceWithMagnesClientId(reference: TransactionReference): TransactionReference =
        reference.prepareMagnesClientId(magnesClientId())

    /**
     * Dispatches on the current state's type to the overloads above.
     */
    internal fun reduce(state: State, action: Action): State = when (state) {
        is State.Empty -> reduce(state, action)
        is State.HasTransaction -> reduce(state, action)
    }

    internal fun mutate(old: State, new: State) {
        val oldList = when (old) {
            is State.Empty -> emptyList()
            is State.HasTransaction -> old.active
        }
        val newList = when (new) {
            is State.Empty -> emptyList()
            is State.HasTransaction -> new.active
        }

        // Transactions that are no longer active, matched by id, stop reporting to this manager.
        oldList.asSequence().filterNot { new -> newList.any { it.id == new.id } }
            .forEach {
                it.state.removeObserver(transactionStateObserver)
            }

        // Newly active transactions get the observer, with deliveries run on eventsLoop.
        newList.asSequence().filterNot { new -> oldList.any { it.id == new.id } }
            .forEach {
                it.state.addObserver(transactionStateObserver, eventsLoop)
            }

        // An Empty state publishes an empty list.
        activeTransactions.value = (new as? State.HasTransaction)?.active ?: emptyList()
    }
}
