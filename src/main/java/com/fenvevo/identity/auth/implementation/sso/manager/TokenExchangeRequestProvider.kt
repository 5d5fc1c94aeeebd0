package com.fenvevo.identity.auth.implementation.sso.manager

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenRequest

/**
 * Unlike the other manager types, this interface is public. DefaultTokenExchangeRequestProvider
 * uses AppAuth's plain exchange request and adds no parameters when refreshing.
 */
interface TokenExchangeRequestProvider {

    /**
     * Provides a AppAuth [TokenRequest] for token exchange post CTA login redirect.
     * The resulting [TokenRequest] should have a valid PKCE code verifier present.
     *
     * @param authResponse authorization response after a CTA access token exchange request.
     * @return [TokenRequest] instance with all required data for a token exchange request.
     */
    suspend fun tokenExchangeRequest(authResponse: AuthorizationResponse): TokenRequest

    /**
     * Provides additional request params to be added to the access token refresh request.
     * The method will be invoked during refresh access token request.
     *
     * @param authState AuthState instance, holding information like a cached refresh token.
     * @return a map with parameters to be added to the refresh token request. May be empty.
     */
    suspend fun refreshRequestParams(authState: AuthState): Map<String, String>
}
