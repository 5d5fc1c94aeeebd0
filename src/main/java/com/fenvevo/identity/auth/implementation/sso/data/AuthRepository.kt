package com.fenvevo.identity.auth.implementation.sso.data

import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.implementation.sso.data.network.model.ApiResponse
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * An abstraction layer to the data sources needed to get and to keep authentication state.
 * It is an entry point to simplify the logic about where the required data comes from to the rest of the auth flow.
 *
 * This interface can be introduced behind different repository implementations:
 *  - full support of [AuthState] persistence in [AuthStorage]
 *  - partial support of [AuthState] in memory
 */
internal interface AuthRepository {

    /**
     * Fetch authorization configuration from remote configuration source.
     * @param authServiceUrl Remote configuration url.
     *
     * @return configuration is [net.openid.appauth.AuthorizationService] configuration from the remote configuration.
     */
    suspend fun fetchConfiguration(
        authServiceUrl: String,
    ): AuthorizationServiceConfiguration?

    /**
     * Saves new updates to the [AuthState].
     * @param authState Entity that contains information about the user's authorization state.
     */
    fun persistAuthState(authState: AuthState)

    /**
     * Returns latest [AuthState] state.
     */
    fun getLatestAuthState(): AuthState

    /**
     * Clear auth state from local storage.
     */
    fun clearAuthState()

    /**
     * Gets a hint for migration from the Legacy Identity platform to OAuth2.0 flow.
     */
    suspend fun getLoginMigrationHint(
        token: String,
        username: String,
        password: String,
    ): ApiResponse<PreAuthResponse>?
}
