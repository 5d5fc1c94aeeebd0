package com.fenvevo.identity.auth.implementation.sso.dpop

import com.squareup.moshi.JsonClass

/**
 * Body of the nonce request; type names the kind of nonce asked for.
 */
@JsonClass(generateAdapter = true)
data class NonceRequest(
    val type: String,
)
