package com.stripe.stripeterminal.external.api

import com.stripe.stripeterminal.external.models.PaymentIntent

/**
 * An error answered by the payments API; the payment intent of the attempted payment comes with
 * it when there is one.
 */
data class ApiError @JvmOverloads constructor(
    val type: ApiErrorType? = null,
    val code: String? = null,
    val message: String? = null,
    val declineCode: String? = null,
    val param: String? = null,
    val charge: String? = null,
    val paymentIntent: PaymentIntent? = null
)
