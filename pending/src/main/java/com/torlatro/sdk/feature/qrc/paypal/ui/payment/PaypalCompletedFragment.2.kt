package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragmentResources

/**
 * Only the approved-payment message is PayPal-specific; the shared completed screen reads it from
 * here.
 */
internal val payPalCompletedFragmentResources = CompletedFragmentResources(
    R.string.paypal_qrc_payment_approved
)
