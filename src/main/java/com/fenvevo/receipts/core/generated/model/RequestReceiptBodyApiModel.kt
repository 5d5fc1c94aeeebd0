package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data required to request the receipt.
 *
 * @param email Email of the receiver.
 * @param mobilePhone Mobile phone number.
 */
@JsonClass(generateAdapter = true)
public data class RequestReceiptBodyApiModel(
    @Json(name = "email")
    public val email: String? = null,
    @Json(name = "mobilePhone")
    public val mobilePhone: String? = null,
)
