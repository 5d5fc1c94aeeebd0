package com.fenvevo.identity.auth.implementation.token

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService

/**
 * Implementation of [TokenProvider] that always returns a refreshed access token.
 * This class extends [AppAuthTokenProvider] to handle token refresh when needed.*/
internal class AppAuthForceRefreshTokenProvider(
    authorizationService: AuthorizationService,
    repository: AuthRepository,
    identityObservabilityLogger: AuthLoggingContract,
    authErrorHelper: AuthErrorHelper,
    invalidTokenContract: InvalidTokenContract,
    authRequestProvider: TokenExchangeRequestProvider,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : AppAuthTokenProvider(
    authorizationService,
    repository,
    identityObservabilityLogger,
    authErrorHelper,
    invalidTokenContract,
    authRequestProvider,
    coroutinesDispatcherProvider,
) {

    /**
     * Returns the current [AuthState] with the "needs refresh" flag set to true.
     * This ensures that the auth state will be refreshed when next used.
     *
     * @return Updated [AuthState] with refresh flag enabled
     */
    override fun getAuthState(): AuthState {
        // Forcing the flag on every read makes AppAuth treat the stored access token as stale
        // whatever its expiry, so each fresh-token request through this provider triggers a
        // refresh.
        val authState: AuthState = super.getAuthState()
        authState.setNeedsTokenRefresh(true)
        return authState
    }

    /**
     * Updates the authorization state with the "needs refresh" flag set to false.
     * This is used after a successful token refresh to reset the flag.
     *
     * @param authState The updated [AuthState] object to be persisted
     */
    override fun updateAuthState(authState: AuthState) {
        // The flag is cleared before persisting so the stored state does not carry the forced
        // value. It is set again on the next read anyway.
        authState.setNeedsTokenRefresh(false)
        super.updateAuthState(authState)
    }
}
