/*
 * Simulates a dev mode QR code payment without calling any payment service, moving a LiveData
 * state from Initial to Selection, then through an optional Loading step to Completed or Failed. A
 * screen calls onStart and then onCaseClicked with the chosen case, and the outcome is posted from
 * viewModelScope after a 600 ms delay. Back and dismiss both re-post a Failed state with its first
 * flag set to true, and back on any other state posts Invalid.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.core.devmode.DevModeQrcPaymentCases
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPaymentImpl
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class DevModeQrcPaymentViewModel(
    val checkout: QrcCheckout,
    private val reference: String?
) : ViewModel() {
    val state = MutableLiveData<DevModeQrcPaymentState>(DevModeQrcPaymentState.Initial)

    fun onStart() {
        // Only the first call moves Initial to Selection, so a repeat call after the view is
        // recreated keeps the current state. It sets value rather than posting, so it must run on
        // the main thread, and observers see Selection at once.
        if (state.value !is DevModeQrcPaymentState.Initial) return
        state.value = DevModeQrcPaymentState.Selection
    }

    fun onBackPressed() {
        when (val value = state.value) {
            is DevModeQrcPaymentState.Failed -> {
                state.postValue(DevModeQrcPaymentState.Failed(true, value.reason))
            }
            else -> state.postValue(DevModeQrcPaymentState.Invalid)
        }
    }

    class Factory(
        private val checkout: QrcCheckout,
        private val reference: String?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class is ignored, so the cast holds only when this factory is asked
            // for this view model.
            return DevModeQrcPaymentViewModel(checkout, reference) as T
        }
    }

    /**
     * Any other case leaves the state unchanged.
     */
    fun onCaseClicked(cases: DevModeQrcPaymentCases) = when (cases) {
        DevModeQrcPaymentCases.SuccessWithPayPal -> onPaymentSuccess(QrcPaymentType.PayPal.toString())
        DevModeQrcPaymentCases.SuccessWithVenmo -> onPaymentSuccess(QrcPaymentType.Venmo.toString())
        DevModeQrcPaymentCases.CancelledByCustomer -> onPaymentError(QrcTransactionFailureReason.CancelledByBuyer)
        DevModeQrcPaymentCases.TechnicalError -> onPaymentError(QrcTransactionFailureReason.TechnicalError)
        else -> Unit
    }

    private fun onPaymentError(reason: QrcTransactionFailureReason) {
        val onPaymentError = {
            state.postValue(
                DevModeQrcPaymentState.Failed(
                    false,
                    reason
                )
            )
        }
        // BelowMinimum fails at once, and every other reason shows Loading first.
        when (reason) {
            is QrcTransactionFailureReason.BelowMinimum -> onPaymentError()
            else -> onPaymentError.runAfterLoading()
        }
    }

    private fun onPaymentSuccess(paymentMethod: String) {
        // The completed payment gets a fresh random UUID string, the checkout amount and the
        // reference given to the factory, with the other arguments null.
        val onPaymentSuccess = {
            state.postValue(DevModeQrcPaymentState.Completed(QrcPaymentImpl(null, paymentMethod, UUID.randomUUID().toString(), null, checkout.amount, null, null, null, null, null, null, null, reference)))
        }
        onPaymentSuccess.runAfterLoading()
    }

    private fun (() -> Unit).runAfterLoading() {
        state.postValue(DevModeQrcPaymentState.Loading)

        // If the view model is cleared during the delay, viewModelScope cancels this coroutine and
        // the final state is never posted.
        viewModelScope.launch {
            delay(600)
            this@runAfterLoading()
        }
    }

    fun onDismissButtonClicked() {
        when (val value = state.value) {
            is DevModeQrcPaymentState.Failed -> {
                state.postValue(DevModeQrcPaymentState.Failed(true, value.reason))
            }
            else -> Unit
        }
    }
}
