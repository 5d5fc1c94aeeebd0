package com.fenvevo.identity.auth.implementation.sso.data

import com.fenvevo.identity.auth.api.sso.model.response.error.ImpersonationError
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.implementation.sso.data.network.model.ApiResponse
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * In-memory implementation of [AuthRepository].
 * This implementation provides the most simple store of the auth state, but doesn't have
 * persisting feature. The state is discarded on app respawn.
 */
internal class InMemoryAppAuthRepository : AuthRepository {

    // auth state can be mutable because of internal store
    private var authState = AuthState()

    /**
     * This store only holds state in memory: remote calls throw UnavailableOperationError rather
     * than returning null.
     */
    override suspend fun fetchConfiguration(
        authServiceUrl: String,
    ): AuthorizationServiceConfiguration? {
        // don't support the operation
        throw ImpersonationError.UnavailableOperationError
    }

    override suspend fun getLoginMigrationHint(
        token: String,
        username: String,
        password: String,
    ): ApiResponse<PreAuthResponse>? {
        // don't support the operation
        throw ImpersonationError.UnavailableOperationError
    }

    /**
     * The given instance is kept as is and is lost when the process ends.
     */
    override fun persistAuthState(authState: AuthState) {
        this.authState = authState
    }

    override fun getLatestAuthState(): AuthState {
        return authState
    }

    override fun clearAuthState() {
        // A fresh empty AuthState replaces the old one because getLatestAuthState never returns
        // null.
        this.authState = AuthState()
    }
}
