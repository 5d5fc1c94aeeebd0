package com.fenvevo.identity.auth.implementation.sso.dpop

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * A nonce response for requesting a new DPoP nonce.
 */
@JsonClass(generateAdapter = true)
@Keep
data class NonceResponse(
    @Json(name = "nonce")
    val nonce: String,

    @Json(name = "expires_at")
    val expiresAt: Date,
)
