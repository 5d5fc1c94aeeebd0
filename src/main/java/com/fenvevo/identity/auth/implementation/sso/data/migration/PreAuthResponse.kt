/*
 * Holds the migration hint string returned by the preauth endpoint.
 */
package com.fenvevo.identity.auth.implementation.sso.data.migration

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PreAuthResponse(
    val hint: String
)
