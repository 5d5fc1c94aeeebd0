/*
 * Maps exceptions from network calls to an ApiResponse.Error, logging each at verbose level;
 * timeouts, unknown hosts and refused connections get a connection message, and any other
 * exception a generic one.
 */
package com.fenvevo.base.network

import com.fenvevo.android.logging.Log

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Utility function for handling network errors.
 */

fun <T> handleUnexpectedError(ex: Exception): ApiResponse.Error<T> = when (ex) {
    is SocketTimeoutException, is UnknownHostException, is ConnectException -> {
        Log.v("handleUnexpectedError() for $ex")
        ApiResponse.Error("Error connecting with the server")
    }
    else -> {
        Log.v("handleUnexpectedError() for $ex")
        ApiResponse.Error("Unknown error")
    }
}
