package com.stripe.core.hardware.tipping

/**
 * Why a tipping prompt ended without a tip: the merchant cancelled it, or the transaction had no
 * amount or no currency to base the tip on.
 */
enum class TippingSelectionFailureReason {
    MERCHANT_CANCELLED,
    TRANSACTION_STATE_MACHINE_NO_AMOUNT,
    TRANSACTION_STATE_MACHINE_NO_CURRENCY_CODE,
}
