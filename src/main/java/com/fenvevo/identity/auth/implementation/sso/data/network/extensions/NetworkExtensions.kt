/*
 * Maps an exception to a generic ApiResponse.Error, typed to whatever result the caller expects.
 */
package com.fenvevo.identity.auth.implementation.sso.data.network.extensions

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.implementation.sso.data.network.model.ApiResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal fun <T> handleUnexpectedError(ex: Exception): ApiResponse.Error<T> {
    Log.v("handleUnexpectedError() for $ex")
    return when {
        // Timeouts, unresolved hosts and refused connections count as connectivity failures; any
        // other exception becomes "Unknown error".
        ex is SocketTimeoutException || ex is UnknownHostException || ex is ConnectException -> {
            ApiResponse.Error("Error connecting with the server")
        }
        else -> {
            ApiResponse.Error("Unknown error")
        }
    }
}
