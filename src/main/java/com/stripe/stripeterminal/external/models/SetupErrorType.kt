/*
 * Lists the error categories a setup error can carry; each @Json name is the snake_case string
 * Moshi reads and writes for that constant, as when SetupErrorJsonAdapter decodes type.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

/**
 * The set of errors that the Stripe API can return.
 */
enum class SetupErrorType {
    @Json(name = "api_connection_error")
    API_CONNECTION_ERROR,

    @Json(name = "api_error")
    API_ERROR,

    @Json(name = "authentication_error")
    AUTHENTICATION_ERROR,

    @Json(name = "card_error")
    CARD_ERROR,

    @Json(name = "idempotency_error")
    IDEMPOTENCY_ERROR,

    @Json(name = "invalid_request_error")
    INVALID_REQUEST_ERROR,

    @Json(name = "rate_limit_error")
    RATE_LIMIT_ERROR
}
