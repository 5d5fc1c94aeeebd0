/*
 * Runs a single refund as a state machine driven by actions. Every action, whether from the UI or
 * from an internal callback, is posted to the events loop, where the current state and the action
 * are reduced to the next state. Confirming starts auth verification, and entering Refunding sends
 * the refund request to the backend. Both results come back as internal actions through the same
 * queue. Failed and Completed are terminal.
 */
package com.zalsavel.payments.android.payment.refunds

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import com.zalsavel.android.auth.VerifySpec
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.network.Scope
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.PlatformInfo
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfo
import com.zalsavel.payments.android.payment.TransactionsManager
import com.zalsavel.payments.android.payment.network.RefundRequest
import com.zalsavel.payments.android.readers.core.Translations
import com.zalsavel.payments.android.readers.core.network.extensions.toAuthScopes
import com.torlatro.android.sdk.core.auth.AuthProvider

class RefundImpl internal constructor(
    private val authProvider: AuthProvider,
    private val network: Network,
    private val translations: Translations,
    private val refundInfo: RefundInfo,
    private val appInfo: AppInfo,
    private val platformInfo: PlatformInfo,
    private val locationInfo: LocationInfo,
    private val eventsLoop: EventsLoop = TransactionsManager.eventsLoop
) : Refund {
    /**
     * Turns the backend outcome of doRefund into internal actions, so the result is applied
     * through the same queued reducer as every other action.
     */
    private val callback = object : RefundsManager.Callback<RefundPayload, RefundFailureReason> {
        override fun onFailure(reason: RefundFailureReason) {
            action(Refund.Action.Internal.Failed(reason))
        }

        override fun onSuccess(payload: RefundPayload) {
            action(Refund.Action.Internal.Completed(payload))
        }
    }
    override val id = refundInfo.id
    override val reference = refundInfo.reference
    /**
     * Starts in Initial. mutate is given as the change handler; it is where the network side
     * effect lives, so reduce stays free of it.
     */
    override val state = MutableState.create<Refund.State>(Refund.State.Initial) { old, new -> mutate(old, new) }

    private fun onResult(result: Result<AuthData, Throwable>) {
        when (result) {
            is Failure -> action(Refund.Action.Internal.VerificationFailed)
            is Success -> action(Refund.Action.Internal.VerificationComplete)
        }
    }

    /**
     * Dispatches on the concrete state to the matching overload. The `when` covers every subclass
     * of the sealed State. Each overload returns the current state unchanged for any action it
     * does not handle.
     */
    internal fun reduce(current: Refund.State, action: Refund.Action): Refund.State {
        return when (current) {
            is Refund.State.Initial -> reduce(current, action)
            is Refund.State.WaitingConfirmation -> reduce(current, action)
            is Refund.State.Verifying -> reduce(current, action)
            is Refund.State.Refunding -> reduce(current, action)
            is Refund.State.Failed -> reduce(current, action)
            is Refund.State.Completed -> reduce(current, action)
        }
    }

    private fun reduce(current: Refund.State.Initial, action: Refund.Action) = when (action) {
        is Refund.Action.Start -> when (refundInfo.cardPayment.isRefundable()) {
            true -> Refund.State.WaitingConfirmation(refundInfo)
            false -> Refund.State.Failed(refundInfo, RefundFailureReason.NotRefundable(translations))
        }
        is Refund.Action.Cancel -> Refund.State.Failed(refundInfo, RefundFailureReason.Failed(translations))
        else -> current
    }

    private fun reduce(current: Refund.State.WaitingConfirmation, action: Refund.Action) = when (action) {
        is Refund.Action.Confirm -> {
            // Verification starts before Verifying is returned. Its outcome arrives through
            // action, which posts to the loop, so VerificationComplete or VerificationFailed is
            // reduced only after this update has set Verifying.
            doVerify(refundInfo, action.host, action.toolbarColor)
            Refund.State.Verifying(current.refundInfo)
        }
        is Refund.Action.Cancel -> Refund.State.Failed(current.refundInfo, RefundFailureReason.Failed(translations))
        else -> current
    }

    /**
     * A failed verification maps to NotAuthorized, while a user Cancel maps to the generic Failed
     * reason.
     */
    private fun reduce(current: Refund.State.Verifying, action: Refund.Action) = when (action) {
        is Refund.Action.Internal.VerificationComplete -> Refund.State.Refunding(refundInfo)
        is Refund.Action.Internal.VerificationFailed -> Refund.State.Failed(current.refundInfo, RefundFailureReason.NotAuthorized(translations))
        is Refund.Action.Cancel -> Refund.State.Failed(refundInfo, RefundFailureReason.Failed(translations))
        else -> current
    }

    /**
     * Cancel is no longer accepted here: once the request is out, only the backend result can end
     * the refund.
     */
    private fun reduce(current: Refund.State.Refunding, action: Refund.Action) = when (action) {
        is Refund.Action.Internal.Completed -> Refund.State.Completed(refundInfo, action.payload)
        is Refund.Action.Internal.Failed -> Refund.State.Failed(refundInfo, action.reason)
        else -> current
    }

    /**
     * Failed and Completed ignore every action, so later actions cannot reopen a finished refund.
     */
    private fun reduce(current: Refund.State.Failed, action: Refund.Action) = current

    private fun reduce(current: Refund.State.Completed, action: Refund.Action) = current

    private fun mutate(old: Refund.State, state: Refund.State) = when (state) {
        is Refund.State.Refunding -> if (old !is Refund.State.Refunding) doRefund(refundInfo, callback) else Unit
        else -> Unit
    }

    internal fun doRefund(refundInfo: RefundInfo, callback: RefundsManager.Callback<RefundPayload, RefundFailureReason>) {
        // The request carries the app, platform and last known location info, plus the amount, the
        // card payment's transaction id and the reference from refundInfo.
        val request = RefundRequest.create(appInfo, platformInfo, locationInfo.lastKnown)
                .amount(refundInfo.amount)
                .cardPaymentUuid(refundInfo.cardPayment.transactionId)
                .reference(refundInfo.reference)
                .build()

        Log.refundsManager.d("App -> Backend [Refund] $request")

        // Sends the request to the "refund" endpoint under the Refund scope.
        // RefundResponseCallback receives the reply and reports to callback.
        network
                .planet(Scope.Refund)
                .request("refund", request, RefundResponseCallback(refundInfo, translations, callback))
    }

    override fun action(action: Refund.Action) {
        // Posting, not reducing in place, keeps all state changes in arrival order on a single
        // loop, including actions raised from inside a reduction.
        eventsLoop.post {
            state.update { current -> reduce(current, action) }
        }
    }

    private fun doVerify(refundInfo: RefundInfo, activity: Activity, @ColorInt toolbarColor: Int?) {
        // If the Refund scopes are already granted, no verification screen is shown and
        // verification completes directly.
        authProvider.containsScopes(Scope.Refund.toAuthScopes().toList()) { containsScopes ->
            if (containsScopes) {
                action(Refund.Action.Internal.VerificationComplete)
            } else {
                // Without an explicit color, fall back to the theme's colorBackground, then to white
                val toolbarColorInUse = toolbarColor ?: let {
                    val attributes = activity.theme?.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
                    // The styled attributes are recycled even if reading the color throws. A
                    // missing theme gives null attributes, so the white fallback is used.
                    try {
                        attributes?.getColor(0, -1)
                    } finally {
                        attributes?.recycle()
                    }
                } ?: Color.WHITE

                val spec = VerifySpec.builder()
                        .setActivity(activity)
                        .setToolbarColor(toolbarColorInUse)
                        .addScopes(*Scope.Refund.toAuthScopes())
                        .build()

                // The verification result is mapped by onResult to VerificationComplete or
                // VerificationFailed.
                authProvider.verify(spec) { result -> onResult(result) }
            }
        }
    }
}
