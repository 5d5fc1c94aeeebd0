package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

/**
 * The details of a card read while the reader was offline.
 */
@JsonClass(generateAdapter = true)
data class OfflineCardPresentDetails(
    val brand: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val last4: String? = null,
    val readMethod: String? = null,
    val cardholderName: String? = null,
    val receiptDetails: ReceiptDetails? = null
)
