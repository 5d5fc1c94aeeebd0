/*
 * Default provider that takes AppAuth's own token exchange request and adds nothing to refresh
 * requests.
 */
package com.fenvevo.identity.auth.implementation.sso.manager

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenRequest

internal class DefaultTokenExchangeRequestProvider : TokenExchangeRequestProvider {
    override suspend fun tokenExchangeRequest(authResponse: AuthorizationResponse): TokenRequest {
        return authResponse.createTokenExchangeRequest()
    }

    override suspend fun refreshRequestParams(authState: AuthState): Map<String, String> {
        // An empty map adds no extra refresh parameters, which the interface allows.
        return emptyMap()
    }
}
