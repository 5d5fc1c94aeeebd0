package com.stripe.core.restclient

/**
 * What a REST call to the service gave: the parsed response, the parsed error the service sent
 * back, or a body that could not be parsed.
 */
sealed class RestResponse<out S, out E> {
    data class Success<out S>(val response: S) : RestResponse<S, Nothing>()

    data class ServerError<out E>(val response: E) : RestResponse<Nothing, E>()

    data class ParseError(val error: Throwable) : RestResponse<Nothing, Nothing>()

    /** A one-line summary for logs and error messages. */
    fun toLogString(): String = when (this) {
        is Success -> "Success(${response?.let { it::class.java.simpleName }})"
        is ServerError -> "ServerError(${response?.let { it::class.java.simpleName }})"
        is ParseError -> "ParseError(${error::class.java.simpleName}: ${error.message})"
    }
}
