package com.stripe.stripeterminal.external.api

/**
 * The kinds of error that the payments API reports in its error object's "type" field.
 */
enum class ApiErrorType {
    API_ERROR,
    CARD_ERROR,
    IDEMPOTENCY_ERROR,
    INVALID_REQUEST_ERROR,
    RATE_LIMIT_ERROR,
    AUTHENTICATION_ERROR
}
