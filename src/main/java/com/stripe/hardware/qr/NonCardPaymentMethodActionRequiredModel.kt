/*
 * Groups payment method type, image bytes, amount and restart flag for a non-card payment needing
 * action.
 */
package com.stripe.hardware.qr

import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.models.PaymentMethodType
import okio.ByteString

internal data class NonCardPaymentMethodActionRequiredModel(
    val paymentMethodType: PaymentMethodType,
    val imageData: ByteString,
    val amount: Amount,
    val transactionIsRestartable: Boolean,
)
