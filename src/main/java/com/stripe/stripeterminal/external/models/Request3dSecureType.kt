package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

/**
 * Indicates that you intend to request 3D Secure authentication.
 */
enum class Request3dSecureType {
    @Json(name = "automatic")
    AUTOMATIC,

    @Json(name = "any")
    ANY
}
