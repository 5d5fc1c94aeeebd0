package com.stripe.stripeterminal.external.models

/**
 * How a charge was paid: the card-present or the Interac-present details, by [type].
 */
data class PaymentMethodDetails @JvmOverloads constructor(
    val type: PaymentMethodType? = null,
    val cardPresentDetails: CardPresentDetails? = null,
    val interacPresentDetails: CardPresentDetails? = null
)
