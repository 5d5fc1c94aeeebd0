/*
 * Drives a card refund screen. The first start call stores the refund action, then looks up the
 * original card payment by its reference on the IO dispatcher. The lookup's outcome is fed into a
 * PaymentRefundsViewModel as an intent. UI state is that model's state exposed as LiveData, and
 * later intents pass through viewIntent. start must run before anything reads action.
 */
package com.torlatro.sdk.feature.cardreader.ui.refunds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.core.getAsMonitored
import com.torlatro.sdk.feature.cardreader.models.refunds.PaymentRefundsViewModel
import com.torlatro.sdk.feature.cardreader.models.refunds.PaymentRefundsViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.payment.refunds.CardPaymentPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundInfo
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.payment.refunds.RetrieveCardPaymentFailureReason
import com.torlatro.sdk.feature.cardreader.ui.CardAction.CardRefund

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RefundsViewModel : ViewModel() {

    private val monitoredViewModelScope = viewModelScope.getAsMonitored()
    private val viewModel = PaymentRefundsViewModel()
    private lateinit var action: CardRefund

    val state = viewModel
            .state
            .toLiveData()

    fun start(action: CardRefund, manager: RefundsManager) {
        // Repeat calls are ignored, so only the first action and manager are used and the lookup
        // runs once.
        if (::action.isInitialized) return
        this.action = action
        fetch(manager)
    }

    private fun fetch(manager: RefundsManager) {
        monitoredViewModelScope.launch(Dispatchers.IO) {
            // With no payment reference, nothing is fetched and no intent is sent.
            action.paymentReferenceId?.run {
                fetchReference(this, manager)
            }
        }
    }

    /**
     * Wraps the callback-based lookup in a cancellable suspension. Results reach the screen only
     * through the callbacks, which forward intents.
     */
    private suspend fun fetchReference(reference: String, manager: RefundsManager) = suspendCancellableCoroutine<Unit> {

        manager.retrieveCardPayment(reference, object: RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason> {

            override fun onFailure(reason: RetrieveCardPaymentFailureReason) {
                viewIntent(ViewIntent.Internal.RetrievePaymentFailed(reason))
            }

            override fun onSuccess(payload: CardPaymentPayload) {
                // Combines the retrieved payment with the amount and refund reference from the
                // stored action into the RefundInfo that starts the refund flow.
                val info = RefundInfo.Builder(payload)
                        .amount(action.amount)
                        .reference(action.refundReference)
                        .build()
                viewIntent(ViewIntent.Start(info))
            }
        })
    }

    fun viewIntent(intent: ViewIntent) {
        viewModel.intent(intent)
    }
}
