/*
 * Serves the identity model's access token to token callbacks, and reports an error when the token
 * is missing.
 */
package com.fenvevo.identity.login.tokenprovider

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

internal class LegacyTokenProvider @Inject constructor(
    private val identityModel: IdentityModel,
) : TokenProvider {
    override fun getToken(callback: TokenProvider.TokenCallback) {
        val accessToken = identityModel.accessToken
        // Blank counts as missing, so an empty or whitespace-only token goes to onError instead of
        // onSuccess.
        if (accessToken.isNullOrBlank()) {
            Log.e("Access token is null or blank")
            // No TokenError is built, so callers receive null here.
            callback.onError(null)
        } else {
            callback.onSuccess(accessToken)
        }
    }
}
