package com.stripe.core.hardware.tipping

/**
 * Indicates that the tip was unable to be selected.
 */
data class TipSelectionFailure(
    val failureType: FailureType
) : TipSelectionResult() {

    /**
     * TipSelectionFailure carries only this value and no message, so it is the whole failure
     * reason.
     */
    enum class FailureType {
        CALLBACK_NO_TIP_AMOUNT,
        CALLBACK_NO_DATA,
        BBPOS_FAILED_TO_CANCEL_TIP_FLOW,
        TRANSACTION_STATE_MACHINE_NO_AMOUNT,
        TRANSACTION_STATE_MACHINE_NO_CURRENCY_CODE,
        TIMEOUT,
        INVALID_AMOUNT
    }
}
