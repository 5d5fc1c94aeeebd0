/*
 * Turns the callback-based TokenProvider into a suspend call: getAccessToken waits for the
 * callback and returns the token, or null on error.
 */
package com.fenvevo.identity.auth.api.token.extensions

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun TokenProvider.getAccessToken(): String? {
    // suspendCoroutine allows only one resume, so getToken must call one callback method, once.
    return suspendCoroutine { cont ->
        Log.dAndCrashTracker("getAccessToken() called")
        getToken(object : TokenProvider.TokenCallback {
            override fun onSuccess(accessToken: String?) {
                Log.d("fetched token")
                cont.resume(accessToken)
                if (accessToken == null) {
                    Log.e("Fetched token is null")
                }
            }

            override fun onError(tokenError: TokenError?) {
                Log.e("Unable to fetch token: $tokenError")
                // Errors become null, so callers cannot tell a failure from a null token.
                cont.resume(null)
            }
        })
    }
}
