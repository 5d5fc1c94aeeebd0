/*
 * Fetches an access token from the TokenProvider, then hands it to executeAction on success or
 * reports an ApiError to responseListener, so the action runs only once a token arrives.
 */
package com.fenvevo.receipts.core.data.extensions

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.data.network.model.TokenError
import com.fenvevo.identity.token.TokenProvider
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.api.ApiError

fun <T> TokenProvider.runWithFreshToken(
    executeAction: (token: String) -> Unit,
    responseListener: ResultCallback<T>
) {
    Log.dAndCrashTracker("runWithFreshToken() called")
    this.getToken(object : TokenProvider.TokenCallback {
        override fun onError(tokenError: TokenError) {
            // The TokenError contents are dropped; the fixed text becomes the error's code, with
            // message and details left null.
            responseListener.onFailure(ApiError("Invalid access token", null, null))
        }

        override fun onSuccess(accessToken: String) {
            executeAction(accessToken)
        }
    })
}
