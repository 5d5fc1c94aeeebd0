package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * A payment stored while offline: when it was stored, the card read, the amounts and whether it
 * still has to be uploaded.
 */
@JsonClass(generateAdapter = true)
data class OfflineDetails(
    val id: String? = null,
    val storedAt: Date,
    val cardPresentDetails: OfflineCardPresentDetails? = null,
    val amountDetails: AmountDetails? = null,
    val requiresUpload: Boolean = false
)
