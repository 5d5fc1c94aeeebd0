/*
 * getToken reports back through TokenCallback, with either a nullable access token or a nullable
 * TokenError.
 */
package com.fenvevo.identity.auth.api.token.provider

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError

public interface TokenProvider {
    public fun getToken(callback: TokenCallback)

    public interface TokenCallback {
        public fun onSuccess(accessToken: String?)

        public fun onError(tokenError: TokenError?)
    }
}
