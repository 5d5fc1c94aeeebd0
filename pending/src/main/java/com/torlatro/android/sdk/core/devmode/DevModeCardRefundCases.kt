/*
 * Outcomes offered for a simulated card refund; each constant holds the string resource used as
 * its visible label.
 */
package com.torlatro.android.sdk.core.devmode

import com.torlatro.android.sdk.core.R

internal enum class DevModeCardRefundCases(override val nameResId: Int) : DevModeCase {
    SuccessRefund(R.string.dev_mode_card_refund_success_refund),
    PaymentNotFound(R.string.dev_mode_card_refund_payment_not_found),
    NotRefundable(R.string.dev_mode_card_refund_not_refundable),
    TechnicalError(R.string.dev_mode_card_refund_technical_error);
}
