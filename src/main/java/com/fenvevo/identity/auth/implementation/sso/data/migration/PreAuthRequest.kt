package com.fenvevo.identity.auth.implementation.sso.data.migration

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents the DTO used to request migration hint from server.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class PreAuthRequest(
    val username: String,
    val password: String,
)
