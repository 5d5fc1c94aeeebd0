/*
 * Turns exceptions from API calls into ApiResponse.Error values and later recognises connectivity
 * failures among them. handleUnexpectedError gives ConnectException, SocketTimeoutException and
 * UnknownHostException a connection message and everything else an unknown-error message, keeping
 * the exception as cause. isNetworkError checks for that same set of causes.
 */
package com.fenvevo.base.network.helper

import com.fenvevo.android.logging.Log
import com.fenvevo.base.network.model.ApiResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@Suppress("ComplexMethod")
fun <T> handleUnexpectedError(ex: Exception): ApiResponse.Error<T> {
    Log.v("handleUnexpectedError() for $ex")
    // Exception thrown by the api service request
    return when (ex) {
        is ConnectException,
        is SocketTimeoutException,
        is UnknownHostException,
        -> ApiResponse.Error("Error connecting with the server", cause = ex)

        else -> ApiResponse.Error("Unknown error", cause = ex)
    }
}

fun <T> ApiResponse.Error<T>.isNetworkError(): Boolean {
    return when {
        cause == null -> false
        cause is SocketTimeoutException
                || cause is UnknownHostException
                || cause is ConnectException
        -> true
        else -> false
    }
}
