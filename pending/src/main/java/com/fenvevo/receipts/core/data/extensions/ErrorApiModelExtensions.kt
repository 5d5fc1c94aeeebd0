/*
 * Converts any throwable, including null, into an ApiError for the data layer. I/O failures and
 * Moshi JSON failures get fixed category labels. Client and server exceptions have their message
 * parsed as an ErrorResponseApiModel JSON body, falling back to the HTTP status code when parsing
 * fails. Anything else becomes a generic error carrying its own text.
 */
package com.fenvevo.receipts.core.data.extensions

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.receipts.core.generated.api.infrastructure.ClientException
import com.fenvevo.receipts.core.generated.api.infrastructure.Serializer
import com.fenvevo.receipts.core.generated.api.infrastructure.ServerException
import com.fenvevo.receipts.core.generated.model.ErrorResponseApiModel
import java.io.IOException

/**
 * Gives the status code as text, so 404 becomes "404". It is only called from the client/server
 * branch, so "Unknown" is not reached there.
 */
private fun Throwable.getResponseStatusCode() = when (this) {
    is ClientException -> statusCode.toString()
    is ServerException -> statusCode.toString()
    else -> "Unknown"
}

fun Throwable?.toApiError(): ApiError {
    return when (this) {
        null -> ApiError("Unknown error", null, null)
        is IOException -> ApiError("Network error", message, cause.toString())
        is JsonDataException, is JsonEncodingException -> {
            // As in the network branch, cause.toString() gives the text "null" when there is no
            // cause, rather than a null field.
            ApiError("Deserialization error", message, cause.toString())
        }
        is ClientException,
        is ServerException,
        -> {
            runCatching {
                val adapter = Serializer.moshi.adapter(ErrorResponseApiModel::class.java)
                // A `null` or unparsable message is handled by the getOrElse block below
                val errorResponse = adapter.fromJson(this.message!!)!!
                // The server's own error code replaces the category label, and details are
                // stringified or left null.
                ApiError(
                    errorResponse.error.code,
                    errorResponse.error.message,
                    errorResponse.error.details?.toString(),
                )
            }.getOrElse {
                // A 500 whose message is an HTML page becomes ApiError("500", "Unexpected error
                // response", that page).
                ApiError(this.getResponseStatusCode(), "Unexpected error response", this.message)
            }
        }
        else -> ApiError("Unexpected error", this.message, this.toString())
    }
}
