/*
 * Simulates a card refund for developer mode from a chosen case. onStart moves the state into
 * Selection. onCaseClicked then posts Loading, waits 600 ms on viewModelScope, and posts either
 * Completed with a mock payload or Failed with a mock reason. The state LiveData is the only way
 * results reach the fragment.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.core.devmode.DevModeCardRefundCases
import com.torlatro.sdk.feature.cardreader.payment.devmode.DevModeRefundResult
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload
import com.torlatro.sdk.feature.cardreader.ui.CardAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DevModeCardRefundViewModel(
    private val cardRefund: CardAction.CardRefund
) : ViewModel() {

    /**
     * Starts at Initial so onStart can tell a first start apart from a repeat.
     */
    val state = MutableLiveData<DevModeCardRefundState>(DevModeCardRefundState.Initial)

    private fun onRefundError(reason: RefundFailureReason) = runAfterLoading {
        state.postValue(DevModeCardRefundState.Failed(reason))
    }

    private fun onRefundSuccess() = runAfterLoading {
        val cardRefundPayload: RefundPayload = DevModeRefundResult()
            .mockSuccessRefundPayload(1000L, cardRefund.amount)
        state.postValue(DevModeCardRefundState.Completed(cardRefundPayload))
    }

    // Shows the loading state, then runs the given job after a short simulated delay
    private fun runAfterLoading(function: () -> Unit) {
        // Both Loading and the result go through postValue. The delay keeps them apart, so the
        // observer sees Loading before the outcome replaces it.
        state.postValue(DevModeCardRefundState.Loading)
        // Tied to viewModelScope, so if the view model is cleared during the delay, the job is
        // cancelled and no result is posted.
        viewModelScope.launch {
            delay(600)
            function.invoke()
        }
    }

    fun onCaseClicked(case: DevModeCardRefundCases, context: Context) {
        when (case) {
            DevModeCardRefundCases.SuccessRefund -> onRefundSuccess()
            DevModeCardRefundCases.PaymentNotFound -> onRefundError(DevModeRefundResult().mockRefundFailureReasonPaymentNotFound(context))
            DevModeCardRefundCases.NotRefundable -> onRefundError(DevModeRefundResult().mockRefundFailureReasonNotRefundable(context))
            DevModeCardRefundCases.TechnicalError -> onRefundError(DevModeRefundResult().mockRefundFailureReasonTechnicalError(context))
            else -> Unit
        }
    }

    fun onStart() {
        // Makes onStart repeatable: a later call leaves Selection, Loading, Completed or Failed
        // unchanged.
        if (state.value !is DevModeCardRefundState.Initial) return
        // Set directly rather than posted, because onStart is called on the main thread from
        // onViewCreated.
        state.value = DevModeCardRefundState.Selection
    }

    class Factory(private val cardRefund: CardAction.CardRefund) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and this class is always built, so the cast holds only when
            // DevModeCardRefundViewModel is requested.
            @Suppress("UNCHECKED_CAST")
            return DevModeCardRefundViewModel(cardRefund) as T
        }
    }
}
