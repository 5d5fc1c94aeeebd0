package com.torlatro.sdk.core.devmode

import com.torlatro.sdk.R

/**
 * The outcomes a dev mode QRC payment can be given; each case carries the string shown as its label.
 */
enum class DevModeQrcPaymentCases(override val nameResId: Int) : DevModeCase {
    SuccessWithPayPal(R.string.dev_mode_qrc_payment_success_paypal),

    SuccessWithVenmo(R.string.dev_mode_qrc_payment_success_venmo),

    CancelledByCustomer(R.string.dev_mode_qrc_payment_cancelled_by_customer),

    TechnicalError(R.string.dev_mode_qrc_payment_technical_error),
}
