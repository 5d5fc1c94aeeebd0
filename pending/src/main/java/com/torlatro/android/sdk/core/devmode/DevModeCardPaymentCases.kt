/*
 * Outcomes offered for a simulated card payment, each holding the string resource shown as its
 * label.
 */
package com.torlatro.android.sdk.core.devmode

import com.torlatro.android.sdk.core.R

internal enum class DevModeCardPaymentCases(override val nameResId: Int) : DevModeCase {
    SuccessPaid(R.string.dev_mode_card_payment_success_paid),
    CancelledByCustomer(R.string.dev_mode_card_payment_cancelled_by_customer),
    TechnicalError(R.string.dev_mode_card_payment_technical_error);
}
