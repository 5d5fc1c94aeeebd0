package com.stripe.stripeterminal.external.models

/**
 * A refund of a charge. [status] is the API's status string ("succeeded", "pending", "failed" ...).
 */
data class Refund @JvmOverloads constructor(
    val id: String,
    val amount: Long?,
    val chargeId: String?,
    val created: Long? = null,
    val currency: String? = null,
    val metadata: Map<String, String>? = null,
    val reason: String? = null,
    val status: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val failureReason: String? = null
)
