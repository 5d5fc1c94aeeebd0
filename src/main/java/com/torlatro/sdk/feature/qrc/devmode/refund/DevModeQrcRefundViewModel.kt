/*
 * Simulates a QR code refund flow for a dev-mode screen without any network call. The state
 * LiveData starts at Initial and onStart moves it to Selection. Each clicked case posts Loading,
 * waits LOADING_DELAY_MS in viewModelScope, then posts Completed with a made-up QrcRefund or
 * Failed with a RefundFailureReason. The reference and amount given to Factory are copied into the
 * made-up refund.
 */
package com.torlatro.sdk.feature.qrc.devmode.refund

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.torlatro.sdk.core.devmode.DevModeQrcRefundCases
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

internal class DevModeQrcRefundViewModel(
    val reference: String?,
    val amount: Long?,
) : ViewModel() {

    val state: MutableLiveData<DevModeQrcRefundState> = MutableLiveData(DevModeQrcRefundState.Initial)

    fun onCaseClicked(case: DevModeQrcRefundCases) {
        when (case) {
            DevModeQrcRefundCases.SuccessPayPalRefund -> onPaymentSuccess("PayPal")
            DevModeQrcRefundCases.SuccessVenmoRefund -> onPaymentSuccess("Venmo")
            DevModeQrcRefundCases.RefundNotFound -> onPaymentError(RefundFailureReason.NotFound)
            DevModeQrcRefundCases.InsufficientFunds -> onPaymentError(RefundFailureReason.InsufficientFunds)
            DevModeQrcRefundCases.RefundFailed -> onPaymentError(RefundFailureReason.Failed)
        }
    }

    fun onStart() {
        // Only the first call moves Initial to Selection. Later calls, such as when the screen
        // starts again while this ViewModel is retained, leave Loading or a result in place.
        if (state.value !is DevModeQrcRefundState.Initial) return

        state.value = DevModeQrcRefundState.Selection
    }

    private fun onPaymentSuccess(methodName: String) {
        runAfterLoading {
            // A null amount becomes 0 in both amount arguments, and a null reference becomes an
            // empty string. Each success gets a new random UUID.
            state.postValue(DevModeQrcRefundState.Completed(QrcRefund(methodName, amount ?: 0L, amount ?: 0L, reference.orEmpty(), null, UUID.randomUUID().toString())))
        }
    }

    private fun onPaymentError(reason: RefundFailureReason) {
        runAfterLoading {
            state.postValue(DevModeQrcRefundState.Failed(reason))
        }
    }

    // Shows the loading state, then runs the block after a short simulated delay
    private fun runAfterLoading(block: () -> Unit) {
        state.postValue(DevModeQrcRefundState.Loading)

        // The coroutine is cancelled if the ViewModel is cleared during the delay, so no result is
        // posted in that case.
        viewModelScope.launch {
            delay(LOADING_DELAY_MS)
            block()
        }
    }

    class Factory(
        private val reference: String?,
        private val amount: Long?,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DevModeQrcRefundViewModel(reference, amount) as T
        }
    }
}

private const val LOADING_DELAY_MS = 600L
