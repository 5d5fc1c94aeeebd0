package com.fenvevo.identity.auth.data

import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.identity.auth.data.migration.PreAuthResponse
import com.fenvevo.migration.MigrationTrialRepository
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Adds auth state storage, service configuration and the login migration hint to the migration
 * trial storage inherited from MigrationTrialRepository.
 */
interface AuthRepository : MigrationTrialRepository {
    /**
     * Loads the authorization service configuration for the given service URL.
     */
    suspend fun fetchConfiguration(
        authServiceUrl: String
    ): AuthorizationServiceConfiguration

    /**
     * Get latest auth state persisted in the app storage.
     */
    fun getLatestAuthState(): AuthState

    /**
     * Persist auth state in the app storage.
     */
    fun persistAuthState(authState: AuthState)

    /**
     * Clear auth state from the app storage.
     */
    fun clearAuthState()

    /**
     * Request a login migration hint for the given credentials from the backend.
     */
    suspend fun getLoginMigrationHint(
        token: String,
        username: String,
        password: String
    ): ApiResponse<PreAuthResponse>
}
