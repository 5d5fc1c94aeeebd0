package com.stripe.stripeterminal.external.models

/**
 * The details of a card read by a reader (card-present or Interac-present).
 */
data class CardPresentDetails @JvmOverloads constructor(
    val brand: String? = null,
    val country: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val fingerprint: String? = null,
    val funding: String? = null,
    val last4: String? = null,
    val readMethod: String? = null,
    val receiptDetails: ReceiptDetails? = null
)
