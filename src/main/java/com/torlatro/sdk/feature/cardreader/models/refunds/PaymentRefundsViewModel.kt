/*
 * Drives one card-payment refund through a state machine. Each view intent is reduced into a new
 * State, and mutate compares the old and new state to attach or detach observers. Start moves
 * Initial to ConnectingToRefundsManager, where the refunds manager is observed. An empty manager
 * leads to SchedulingRefund, which asks the manager to schedule the refund. A manager list that
 * holds a refund with the same id leads to ConnectingToRefund, after which the refund's own states
 * are fed back through intent toward Completed or Failed; Start, Confirm and Stop are the only
 * non-internal intents.
 */
package com.torlatro.sdk.feature.cardreader.models.refunds

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.ViewModel
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundInfo
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.payment.refunds.RetrieveCardPaymentFailureReason
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature

/**
 * The manager defaults to the one held by the feature configuration, so a different manager can be
 * passed in for tests.
 */
internal class PaymentRefundsViewModel(private val refundsManager: RefundsManager = CardReaderFeature.Configuration.refundsManager) : ViewModel<PaymentRefundsViewModel.State, PaymentRefundsViewModel.ViewIntent> {

    /**
     * Turns manager state into internal intents. Active and finished refunds are joined into one
     * list, so an id match in either list counts when the refund is searched for.
     */
    private val refundsManagerObserver = StateObserver<RefundsManager.State> {
        when (it) {
            is RefundsManager.State.Empty -> intent(ViewIntent.Internal.EmptyRefunds)
            is RefundsManager.State.HasRefunds -> intent(ViewIntent.Internal.HasRefunds(it.active + it.finished))
        }
    }

    /**
     * Forwards the four refund states that the reducers handle. Any other refund state is dropped
     * here and leaves the view state unchanged.
     */
    private val refundsObserver = StateObserver<Refund.State> {
        when (it) {
            is Refund.State.WaitingConfirmation -> intent(ViewIntent.Internal.WaitingConfirmation(it.refundInfo))
            is Refund.State.Refunding -> intent(ViewIntent.Internal.Refunding(it.refundInfo))
            is Refund.State.Failed -> intent(ViewIntent.Internal.Failed(it.refundInfo, it.reason))
            is Refund.State.Completed -> intent(ViewIntent.Internal.Completed(it.refundInfo, it.payload))
            else -> Unit
        }
    }

    /**
     * The cast widens the initial value to State, so later updates can store any subclass; mutate
     * is passed in as the hook that receives old and new states.
     */
    private val _state = MutableState.create(State.Initial as State, ::mutate)
    override val state = _state

    /**
     * Returns a refund only for the three states that carry one. The refund observer is therefore
     * kept across moves among those states and released on any other state.
     */
    private fun getRefundOrNull(state: State) = when (state) {
        is State.Loading.ConnectingToRefund -> state.refund
        is State.WaitingConfirmation -> state.refund
        is State.Refunding -> state.refund
        else -> null
    }

    /**
     * Returns the manager only during the first two loading phases, so manager updates stop once a
     * matching refund has been found.
     */
    private fun getRefundsManagerOrNull(state: State) = when (state) {
        is State.Loading.ConnectingToRefundsManager -> refundsManager
        is State.Loading.SchedulingRefund -> refundsManager
        else -> null
    }

    // Attaches or detaches observers and schedules the refund as the state moves between phases
    internal fun mutate(old: State, new: State) {
        // Only a null/non-null change matters. A move from WaitingConfirmation to Refunding keeps
        // the existing observer rather than adding a second one.
        val oldRefund = getRefundOrNull(old)
        val newRefund = getRefundOrNull(new)
        if(oldRefund == null && newRefund != null) {
            newRefund.state.addObserver(refundsObserver)
        }

        if(oldRefund != null && newRefund == null) {
            oldRefund.state.removeObserver(refundsObserver)
        }

        // Moving from ConnectingToRefundsManager to SchedulingRefund keeps the manager observer
        // attached, so the scheduled refund can still show up in a later HasRefunds.
        val oldRefundsManager = getRefundsManagerOrNull(old)
        val newRefundsManager = getRefundsManagerOrNull(new)
        if(oldRefundsManager == null && newRefundsManager != null) {
            newRefundsManager.state.addObserver(refundsManagerObserver)
        }

        if(oldRefundsManager != null && newRefundsManager == null) {
            oldRefundsManager.state.removeObserver(refundsManagerObserver)
        }

        // Scheduling runs only on entry into SchedulingRefund. A repeated HasRefunds without a
        // match stays in that state and does not schedule again.
        if(old !is State.Loading.SchedulingRefund && new is State.Loading.SchedulingRefund) {
            refundsManager.action(RefundsManager.Action.ScheduleRefund(new.refundInfo))
        }
    }

    /**
     * Start is ignored unless the machine is idle, so a second Start cannot replace a refund
     * already in progress.
     */
    private fun reduce(state: State, action: ViewIntent.Start) = when(state) {
        is State.Initial -> State.Loading.ConnectingToRefundsManager(action.refundInfo)
        else -> state
    }

    /**
     * Stop resets from any state. Through mutate, this also releases whichever observer the
     * previous state held.
     */
    private fun reduce(state: State, action: ViewIntent.Stop) = when(state) {
        else -> State.Initial
    }

    /**
     * The confirm is sent to the refund as a side effect, and the state is returned unchanged. The
     * move to Refunding waits for the refund's own state update.
     */
    private fun reduce(state: State, action: ViewIntent.Confirm) = when(state) {
        is State.WaitingConfirmation -> state.also { it.refund.action(Refund.Action.Confirm) }
        else -> state
    }

    /**
     * An empty manager while connecting means no refund exists yet, so one must be scheduled.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.EmptyRefunds) = when(state) {
        is State.Loading.ConnectingToRefundsManager -> State.Loading.SchedulingRefund(state.refundInfo)
        else -> state
    }

    /**
     * Refunds are matched by id. For example, with a list of ids [A, B] and a refundInfo id of B,
     * the state becomes ConnectingToRefund with refund B. With no match while scheduling, the
     * state stays put and waits for a later list.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.HasRefunds) = when(state) {
        is State.Loading.SchedulingRefund -> action.refunds.firstOrNull { it.id == state.refundInfo.id }?.let {
            State.Loading.ConnectingToRefund(state.refundInfo, it)
        } ?: state
        is State.Loading.ConnectingToRefundsManager -> action.refunds.firstOrNull { it.id == state.refundInfo.id }?.let {
            State.Loading.ConnectingToRefund(state.refundInfo, it)
        } ?: State.Loading.SchedulingRefund(state.refundInfo)
        else -> state
    }

    /**
     * Each case keeps the held refund and takes the newest refundInfo from the intent. This
     * includes a move back from Refunding.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.WaitingConfirmation): State = when(state) {
        is State.Loading.ConnectingToRefund -> State.WaitingConfirmation(action.refundInfo, state.refund)
        is State.Refunding -> State.WaitingConfirmation(action.refundInfo, state.refund)
        is State.WaitingConfirmation -> State.WaitingConfirmation(action.refundInfo, state.refund)
        else -> state
    }

    /**
     * The same as the waiting case: the refund object is carried over and only refundInfo is
     * refreshed.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.Refunding) = when(state) {
        is State.Loading.ConnectingToRefund -> State.Refunding(action.refundInfo, state.refund)
        is State.Refunding -> State.Refunding(action.refundInfo, state.refund)
        is State.WaitingConfirmation -> State.Refunding(action.refundInfo, state.refund)
        else -> state
    }

    /**
     * Completed is accepted from any loading phase. From Loading the refundInfo comes from the
     * intent, while from Refunding or WaitingConfirmation the state's own copy is kept.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.Completed) = when(state) {
        is State.Loading -> State.Completed(action.refundInfo, action.payload)
        is State.Refunding -> State.Completed(state.refundInfo, action.payload)
        is State.WaitingConfirmation -> State.Completed(state.refundInfo, action.payload)
        else -> state
    }

    /**
     * Failed is taken from loading and active phases; once Initial or a terminal state is reached,
     * later failures are ignored.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.Failed) = when(state) {
        is State.Loading -> State.Failed(action.refundInfo, action.reason)
        is State.Refunding -> State.Failed(action.refundInfo, action.reason)
        is State.WaitingConfirmation -> State.Failed(action.refundInfo, action.reason)
        else -> state
    }

    /**
     * This intent is accepted from every state, including Initial and terminal states. No reducer
     * here leaves RetrievePaymentFailed.
     */
    private fun reduce(state: State, action: ViewIntent.Internal.RetrievePaymentFailed) = State.RetrievePaymentFailed(action.reason)

    /**
     * Dispatches to the typed overloads. Because ViewIntent is sealed, the when covers every case
     * without a fallback.
     */
    internal fun reduce(state: State, action: ViewIntent): State = when(action) {
        is ViewIntent.Start -> reduce(state, action)
        is ViewIntent.Stop -> reduce(state, action)
        is ViewIntent.Confirm -> reduce(state, action)
        is ViewIntent.Internal.EmptyRefunds -> reduce(state, action)
        is ViewIntent.Internal.HasRefunds -> reduce(state, action)
        is ViewIntent.Internal.WaitingConfirmation -> reduce(state, action)
        is ViewIntent.Internal.Refunding -> reduce(state, action)
        is ViewIntent.Internal.Completed -> reduce(state, action)
        is ViewIntent.Internal.Failed -> reduce(state, action)
        is ViewIntent.Internal.RetrievePaymentFailed -> reduce(state, action)
    }

    /**
     * The reduction runs inside the state update. Each transition is logged as old, new and
     * action, using the short toString forms below.
     */
    override fun intent(intent: ViewIntent) {
        _state.update {
            reduce(it, intent).also { new ->
                Log.paymentRefundsViewModel.d("State: $it -> $new. Action: $intent")
            }
        }
    }

    /**
     * The toString overrides keep log lines short. Start includes only the refund id, and the
     * others include only their name.
     */
    sealed class ViewIntent {
        class Start(val refundInfo: RefundInfo) : ViewIntent() {
            override fun toString(): String {
                return "Start[${refundInfo.id}]"
            }
        }

        object Stop : ViewIntent() {
            override fun toString(): String {
                return "Stop"
            }
        }

        class Confirm : ViewIntent() {
            override fun toString(): String {
                return "Confirm"
            }
        }

        /**
         * These intents come from the manager and refund observers rather than from outside
         * callers.
         */
        sealed class Internal : ViewIntent() {
            object EmptyRefunds : Internal() {
                override fun toString(): String {
                    return "EmptyRefunds"
                }
            }

            /**
             * The list carries whole Refund objects, so the matching one can be stored in
             * ConnectingToRefund and observed.
             */
            class HasRefunds(val refunds: List<Refund>) : Internal() {
                override fun toString(): String {
                    return "HasRefunds"
                }
            }

            class WaitingConfirmation(val refundInfo: RefundInfo) : Internal() {
                override fun toString(): String {
                    return "WaitingConfirmation"
                }
            }

            class Refunding(val refundInfo: RefundInfo) : Internal() {
                override fun toString(): String {
                    return "Refunding"
                }
            }

            class Completed(val refundInfo: RefundInfo, val payload: RefundPayload) : Internal() {
                override fun toString(): String {
                    return "Completed"
                }
            }

            class Failed(val refundInfo: RefundInfo, val reason: RefundFailureReason) : Internal() {
                override fun toString(): String {
                    return "Failed"
                }
            }

            class RetrievePaymentFailed(val reason: RetrieveCardPaymentFailureReason) : Internal() {
                override fun toString(): String {
                    return "RetrievePaymentFailed"
                }
            }
        }
    }

    /**
     * Only ConnectingToRefund, WaitingConfirmation and Refunding hold a Refund, which is what
     * getRefundOrNull relies on.
     */
    sealed class State {
        object Initial : State() {
            override fun toString(): String {
                return "Initial"
            }
        }

        /**
         * Completed and Failed match on this parent type, so all three loading phases share one
         * case.
         */
        sealed class Loading: State() {
            class ConnectingToRefundsManager(val refundInfo: RefundInfo) : Loading() {
                override fun toString(): String {
                    return "ConnectingToRefundsManager"
                }
            }

            class SchedulingRefund(val refundInfo: RefundInfo) : Loading() {
                override fun toString(): String {
                    return "SchedulingRefund"
                }
            }

            /**
             * Here refundInfo is private, so reducers leaving this state read refundInfo from the
             * incoming intent instead.
             */
            class ConnectingToRefund(private val refundInfo: RefundInfo, internal val refund: Refund) : Loading() {
                override fun toString(): String {
                    return "ConnectingToRefund"
                }
            }
        }

        /**
         * The refund field is what Confirm acts on.
         */
        class WaitingConfirmation(val refundInfo: RefundInfo, internal val refund: Refund) : State() {
            override fun toString(): String {
                return "WaitingConfirmation"
            }
        }

        class Refunding(val refundInfo: RefundInfo, internal val refund: Refund) : State() {
            override fun toString(): String {
                return "Refunding"
            }
        }

        /**
         * A terminal state: only Stop or RetrievePaymentFailed lead out of it.
         */
        class Failed(val refundInfo: RefundInfo, val reason: RefundFailureReason) : State() {
            override fun toString(): String {
                return "Failed"
            }
        }

        class RetrievePaymentFailed(val reason: RetrieveCardPaymentFailureReason) : State() {
            override fun toString(): String {
                return "RetrievePaymentFailed"
            }
        }

        /**
         * A terminal state that holds the payload returned by the refund.
         */
        class Completed(val refundInfo: RefundInfo, val payload: RefundPayload) : State() {
            override fun toString(): String {
                return "Completed"
            }
        }
    }
}
