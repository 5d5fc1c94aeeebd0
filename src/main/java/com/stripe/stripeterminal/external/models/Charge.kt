package com.stripe.stripeterminal.external.models

/**
 * One charge of a payment intent.
 */
data class Charge @JvmOverloads constructor(
    val id: String,
    val amount: Long,
    val currency: String?,
    val status: String?,
    val captured: Boolean = false,
    val description: String? = null,
    val statementDescriptorSuffix: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val metadata: Map<String, String>? = null,
    var amountRefunded: Long = 0
)
