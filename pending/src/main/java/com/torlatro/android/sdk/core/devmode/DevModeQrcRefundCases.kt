package com.torlatro.android.sdk.core.devmode

import com.torlatro.android.sdk.core.R

/**
 * Two success cases, PayPal and Venmo, then three failure cases; labels come from nameResId.
 */
internal enum class DevModeQrcRefundCases(override val nameResId: Int) : DevModeCase {
    SuccessPayPalRefund(R.string.dev_mode_qrc_refund_success_paypal),
    SuccessVenmoRefund(R.string.dev_mode_qrc_refund_success_venmo),
    RefundNotFound(R.string.dev_mode_qrc_refund_not_found),
    InsufficientFunds(R.string.dev_mode_qrc_refund_insufficient_funds),
    RefundFailed(R.string.dev_mode_qrc_refund_failed);
}
