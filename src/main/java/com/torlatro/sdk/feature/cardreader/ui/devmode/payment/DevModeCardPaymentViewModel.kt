/*
 * Simulates a card payment for developer mode: the screen calls onStart to move from Initial to
 * Selection, then onCaseClicked with the chosen case. Each case posts a timed series of states to
 * the state LiveData from viewModelScope coroutines, so the series is cancelled when the model is
 * cleared. DevModeTransactionResult builds the failure reasons and the final success payload. The
 * Factory supplies the reference, amount and tipping settings the constructor needs.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.core.devmode.DevModeCardPaymentCases
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.devmode.DevModeTransactionResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DevModeCardPaymentViewModel(
    val reference: String?,
    val amount: Long,
    private val tippingConfiguration: InternalTippingConfiguration?,
) : ViewModel() {

    /**
     * Needed because the constructor takes arguments that the default factory cannot supply.
     */
    class Factory(
        private val reference: String?,
        private val amount: Long,
        private val tippingConfiguration: InternalTippingConfiguration?,
    ) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(c: Class<T>): T {
            return DevModeCardPaymentViewModel(reference, amount, tippingConfiguration) as T
        }
    }

    val state = MutableLiveData<DevModeCardPaymentState>(DevModeCardPaymentState.Initial)

    private fun onPaymentError(reason: TransactionFailureReason) {
        // Wrapped in a lambda so the same post can run at once or after the loading delay.
        val job = {
            state.postValue(DevModeCardPaymentState.Failed(reason))
            Unit
        }
        // Amount limit failures are reported right away, other failures after the loading state
        if (reason is TransactionFailureReason.AboveMaximum || reason is TransactionFailureReason.BelowMinimum) {
            job.invoke()
        } else {
            runAfterLoading(job)
        }
    }

    private fun onPaymentSuccess(gratuityAmount: Long? = null) {
        // With a tip, Loading is posted at 0 ms, Approved at 600 ms and Completed at 3600 ms;
        // without a tip, Completed comes at 1600 ms.
        viewModelScope.launch {
            state.postValue(DevModeCardPaymentState.Loading)

            delay(PAYMENT_LOADING_MILLIS)

            state.postValue(DevModeCardPaymentState.Approved(gratuityAmount))

            val delayMillis = if (gratuityAmount != null) 3000L else 1000L
            delay(delayMillis)

            // A null reference is passed on as an empty string.
            val payload = DevModeTransactionResult().mockSuccessTransactionResult(
                reference ?: "",
                amount,
                gratuityAmount,
            )
            state.postValue(DevModeCardPaymentState.Completed(payload))
        }
    }

    private fun runAfterLoading(job: () -> Unit) {
        // Loading is posted before the coroutine starts, so the screen shows it at once and the
        // failure arrives 600 ms later.
        state.postValue(DevModeCardPaymentState.Loading)

        viewModelScope.launch {
            delay(PAYMENT_LOADING_MILLIS)
            job()
        }
    }

    fun onCaseClicked(cases: DevModeCardPaymentCases, context: Context) {
        when (cases) {
            DevModeCardPaymentCases.TechnicalError ->
                onPaymentError(DevModeTransactionResult().mockTransactionFailureReasonReaderDisconnected(context))
            DevModeCardPaymentCases.CancelledByCustomer ->
                onPaymentError(DevModeTransactionResult().mockTransactionFailureReasonCancelledByCustomer(context))
            DevModeCardPaymentCases.SuccessPaid ->
                if (tippingConfiguration?.isTippingEnabled() == true) onPaymentSuccess(300) else onPaymentSuccess()
            else -> {
            }
        }
    }

    fun onStart() {
        // Only the first start moves to Selection. Later starts keep the current state, because
        // the model outlives the view.
        if (state.value !is DevModeCardPaymentState.Initial) return
        state.value = DevModeCardPaymentState.Selection
    }

    private companion object {
        /**
         * The shared delay before both approval and failures that are not amount limits.
         */
        private const val PAYMENT_LOADING_MILLIS = 600L
    }
}
