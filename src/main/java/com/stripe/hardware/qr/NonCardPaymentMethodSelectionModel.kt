/*
 * Holds a list of non-card payment method types for selection.
 */
package com.stripe.hardware.qr

import com.stripe.stripeterminal.external.models.PaymentMethodType

internal data class NonCardPaymentMethodSelectionModel(
    val paymentMethodTypes: List<PaymentMethodType>,
)
