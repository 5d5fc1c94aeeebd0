/*
 * Drives one refund through a small state machine: actions from callers or from the network result
 * are reduced into a new State inside tasks posted to the events loop, and entering Refunding
 * sends the backend request. Start checks that the card payment is refundable and moves to
 * WaitingConfirmation, and Confirm moves to Refunding. The request's callback feeds
 * Internal.Completed or Internal.Failed back through action, which ends in Completed or Failed.
 * Those two states ignore every later action, so callers must send Start and then Confirm; Cancel
 * before Refunding fails the refund, and other out-of-order actions leave the state unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.network.RefundRequest
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.Action
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.Action.Cancel
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.Action.Confirm
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.Action.Start
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.State
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.State.Completed
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.State.Failed
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.State.Initial
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.State.Refunding
import com.torlatro.sdk.feature.cardreader.payment.refunds.Refund.State.WaitingConfirmation
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import java.util.UUID

class RefundImpl(
    private val networkModule: NetworkModule,
    private val translations: Translations,
    private val refundInfo: RefundInfo,
    private val appInfo: AppInfo,
    private val platformInfo: PlatformInfo,
    private val locationInfo: LocationInfo,
    private val eventsLoop: EventsLoop = TransactionsManager.eventsLoop,
) : Refund {

    /**
     * Turns the network result into internal actions posted like any other action, so success or
     * failure is reduced on the events loop instead of changing the state directly.
     */
    private val callback = object : RefundsManager.Callback<RefundPayload, RefundFailureReason> {
        override fun onSuccess(payload: RefundPayload) = action(Refund.Action.Internal.Completed(payload))
        override fun onFailure(reason: RefundFailureReason) = action(Refund.Action.Internal.Failed(reason))
    }

    private val reference = refundInfo.reference
    override val id: UUID = refundInfo.id
    /**
     * Starts in Initial; mutate is handed to MutableState.create as its handler for previous and
     * current states, which is how a move into Refunding launches the request.
     */
    override val state: MutableState<State> = MutableState.create(Initial, ::mutate)

    // Sends the refund request once the state machine enters Refunding
    private fun mutate(previous: State, current: State) {
        // The previous check means an ignored action while already in Refunding, which returns the
        // same Refunding state, does not send a second request.
        if (previous !is Refunding && current is Refunding) doRefund(refundInfo, callback)
    }

    override fun action(action: Action) {
        // Reduction runs inside the posted task, so it reads the state current when the task runs
        // rather than when action was called; e.g. Confirm against WaitingConfirmation yields
        // Refunding and logs that transition.
        eventsLoop.post { this@RefundImpl.state.update { previous -> reduce(previous, action).also { Log.Refund.d("State $previous -> $it. Action: $action") } } }
    }

    /**
     * Builds the request from app, platform and last known location data plus the refund amount,
     * the card payment's transactionId and the reference. It then sends it to the refund endpoint,
     * and RefundResponseCallback reports the outcome to the given callback.
     */
    internal fun doRefund(refundInfo: RefundInfo, callback: RefundsManager.Callback<RefundPayload, RefundFailureReason>) {
        val refundRequest = RefundRequest
            .create(appInfo, platformInfo, locationInfo.lastKnown)
            .amount(refundInfo.amount)
            .cardPaymentUuid(refundInfo.cardPayment.transactionId)
            .reference(refundInfo.reference)
            .build()
        Log.RefundsManager.d("App -> Backend [Refund] $refundRequest")
        networkModule
            .createNetworkClient(Service.CardPayment, Scope.Refund)
            .request("refund", refundRequest, RefundResponseCallback(refundInfo, translations, callback))
    }

    /**
     * Dispatches to the overload for the concrete state type; the when covers all five states, so
     * any new state needs its own overload here.
     */
    internal fun reduce(state: State, action: Action) = when (state) {
        is Initial -> reduce(state, action)
        is WaitingConfirmation -> reduce(state, action)
        is Refunding -> reduce(state, action)
        is State.Failed -> reduce(state, action)
        is Completed -> reduce(state, action)
    }

    /**
     * A Start on a payment that is not refundable fails at once with NotRefundable instead of
     * asking for confirmation; Confirm and internal results are ignored here.
     */
    private fun reduce(state: Initial, action: Action) = when (action) {
        is Start -> if (refundInfo.cardPayment.isRefundable) WaitingConfirmation(refundInfo)
        else Failed(refundInfo, RefundFailureReason.NotRefundable(translations))
        is Cancel -> Failed(refundInfo, RefundFailureReason.Failed(translations))
        else -> state
    }

    /**
     * Confirm moves on. Cancel at this point fails the refund with the generic reason.
     */
    private fun reduce(state: WaitingConfirmation, action: Action) = when (action) {
        is Confirm -> Refunding(state.refundInfo)
        is Cancel -> Failed(state.refundInfo, RefundFailureReason.Failed(translations))
        else -> state
    }

    /**
     * While the request is in flight only the internal results move the state, so a user Cancel or
     * Confirm has no effect once the refund has been sent.
     */
    private fun reduce(state: Refunding, action: Action) = when (action) {
        is Action.Internal.Completed -> Completed(refundInfo, action.payload)
        is Action.Internal.Failed -> State.Failed(refundInfo, action.reason)
        else -> state
    }

    /**
     * Completed and Failed are terminal: whatever the action, the same state is returned.
     */
    private fun reduce(state: Completed, action: Action) = state

    private fun reduce(state: State.Failed, action: Action) = state
}
