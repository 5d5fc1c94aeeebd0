/*
 * Turns the callback-based getToken into a suspend call that resumes once with the access token,
 * or with null on error.
 */
package com.fenvevo.identity.auth.token

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun TokenProvider.getAccessToken(): String? = suspendCoroutine { continuation ->

    Log.dAndCrashTracker("getAccessToken() called")

    getToken(
        object : TokenProvider.TokenCallback {
            override fun onSuccess(accessToken: String?) {
                Log.d("fetched token")
                // The caller gets null both for a null token and for an error, so the two cases
                // can't be told apart from the result. suspendCoroutine throws if a second
                // callback resumes the continuation again.
                continuation.resume(accessToken)

                if (accessToken == null) {
                    Log.e("Fetched token is null")
                }
            }

            override fun onError(tokenError: TokenError?) {
                Log.e("Unable to fetch token")
                continuation.resume(null)
            }
        },
    )
}
