/*
 * Implements AuthRepository by delegating to a configuration client, a persistent AuthStorage and
 * a Retrofit migration-hint API. The network calls are suspend functions: configuration fetching
 * is moved onto the IO dispatcher, while the hint request calls the suspend Retrofit method
 * directly and turns any thrown exception into a returned value. Auth state reads and writes go
 * straight to storage, and clearing resets both the stored state and the impersonation flag.
 */
package com.fenvevo.identity.auth.implementation.sso.data

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthRequest
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.implementation.sso.data.network.ConfigurationClient
import com.fenvevo.identity.auth.implementation.sso.data.network.extensions.handleUnexpectedError
import com.fenvevo.identity.auth.implementation.sso.data.network.extensions.getResponseFromBody
import com.fenvevo.identity.auth.implementation.sso.data.network.model.ApiResponse
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthStorage
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * A default implementation of [AuthRepository] based on [AuthStorage] and [ConfigurationClient].
 */
internal class AppAuthRepository(
    private val configurationClient: ConfigurationClient,
    private val prefManager: AuthStorage,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val loginMigrationHintApi: LoginMigrationHintApi,
) : AuthRepository {

    override suspend fun fetchConfiguration(authServiceUrl: String): AuthorizationServiceConfiguration? {
        Log.v("fetchConfiguration() called with: authServiceUrl = $authServiceUrl")
        // withContext suspends the caller until the fetch finishes on the IO dispatcher, then
        // returns its possibly null configuration.
        return withContext(coroutinesDispatcherProvider.getIo()) {
            configurationClient.fetchConfiguration(authServiceUrl)
        }
    }

    override suspend fun getLoginMigrationHint(
        token: String,
        username: String,
        password: String,
    ): ApiResponse<PreAuthResponse>? {
        Log.v("getLoginMigrationHint() called with: username = $username")
        return try {
            val body = PreAuthRequest(username, password)
            // The raw token is prefixed with "Bearer " here, so callers pass the token alone.
            val response = loginMigrationHintApi.requestAuthenticationHint("Bearer $token", body)
            // Passes the simple class name "PreAuthResponse" along with the Retrofit response when
            // converting it to ApiResponse.
            response.getResponseFromBody(PreAuthResponse::class.simpleName)
        } catch (e: Exception) {
            // Request and conversion failures are returned through handleUnexpectedError instead
            // of being thrown.
            handleUnexpectedError(e)
        }
    }

    override fun persistAuthState(authState: AuthState) {
        Log.v("persistAuthState() called with: authState = $authState")
        prefManager.setAuthState(authState)
    }

    override fun getLatestAuthState(): AuthState {
        Log.v("getLatestAuthState() called")
        return prefManager.getAuthState()
    }

    override fun clearAuthState() {
        Log.v("clearAuthState() called")
        // Storing null and then a false impersonation flag clears both parts of the saved session.
        prefManager.setAuthState(null)
        prefManager.setImpersonationStatus(false)
    }
}
