/*
 * Keeps the app's authorization state and the last migration trial info in IdentityStorage
 * properties, and wraps two remote calls used during sign-in. Each persist method writes a storage
 * property that the matching get method reads back, and the matching clear method sets that
 * property to null. Callers receive the fetched configuration directly, while the login hint
 * arrives as an ApiResponse that also carries failures.
 */
package com.fenvevo.identity.auth.data

import com.fenvevo.android.logging.Log
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.network.helper.getResponseFromBody
import com.fenvevo.base.network.helper.handleUnexpectedError
import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.identity.auth.data.migration.LoginMigrationHintApi
import com.fenvevo.identity.auth.data.migration.PreAuthRequest
import com.fenvevo.identity.auth.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.data.network.ConfigurationClient
import com.fenvevo.identity.auth.data.storage.IdentityStorage
import com.fenvevo.migration.MigrationTrialInfo
import javax.inject.Inject
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Auth state and migration trial info are read from and written to IdentityStorage. The
 * configuration and login hint come from their network clients.
 */
class AppAuthRepository @Inject constructor(
    private val configurationClient: ConfigurationClient,
    private val prefManager: IdentityStorage,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val loginMigrationHintApi: LoginMigrationHintApi
) : AuthRepository {
    override fun clearAuthState() {
        Log.v("clearAuthState() called")
        // Assigning null clears the persisted auth state.
        prefManager.authState = null
    }

    /**
     * Sets to null the same property that persistLastMigrationTrialInfo writes and
     * getLastMigrationTrialInfo reads.
     */
    override fun clearMigrationTrialInfo() {
        Log.v("clearLoginMigrationTrialInfo() called")
        prefManager.lastLoginMigrationTrialInfo = null
    }

    override suspend fun fetchConfiguration(authServiceUrl: String): AuthorizationServiceConfiguration {
        Log.v("fetchConfiguration() called with: authServiceUrl = $authServiceUrl")
        // The configuration fetch runs on the IO dispatcher, so callers may invoke this from the
        // main thread.
        return withContext(coroutinesDispatcherProvider.getIo()) {
            configurationClient.fetchConfiguration(authServiceUrl)
        }
    }

    /**
     * The return type is nullable because the stored value may have been cleared or never written.
     */
    override fun getLastMigrationTrialInfo(): MigrationTrialInfo? {
        Log.v("getLastLoginMigrationTrialInfo() called")
        return prefManager.lastLoginMigrationTrialInfo
    }

    /**
     * Returns whatever persistAuthState last stored, without any network refresh.
     */
    override fun getLatestAuthState(): AuthState {
        Log.v("getLatestAuthState() called")
        return prefManager.authState
    }

    override suspend fun getLoginMigrationHint(
        token: String,
        username: String,
        password: String
    ): ApiResponse<PreAuthResponse> {
        // Only the username is logged, and the password and token stay out of the log.
        Log.v("getLoginMigrationHint() called with: username = $username")
        return try {
            // The request carries the token as a "Bearer"-prefixed value and the credentials in a
            // PreAuthRequest body, and the PreAuthResponse class name is passed along to
            // getResponseFromBody.
            getResponseFromBody(
                loginMigrationHintApi.requestAuthenticationHint(
                    "Bearer $token",
                    PreAuthRequest(username, password)
                ),
                PreAuthResponse::class.simpleName
            )
        } catch (ex: Exception) {
            // Any exception thrown by the request or by getResponseFromBody becomes an ApiResponse
            // here, so this method returns failures as a value instead of throwing them.
            handleUnexpectedError(ex)
        }
    }

    override fun persistAuthState(authState: AuthState) {
        Log.v("persistAuthState() called with: authState = $authState")
        // Overwrites any earlier state, and getLatestAuthState reads this value back.
        prefManager.authState = authState
    }

    override fun persistLastMigrationTrialInfo(migrationTrialInfo: MigrationTrialInfo) {
        Log.v("persistLastLoginMigrationTrialInfo() called")
        prefManager.lastLoginMigrationTrialInfo = migrationTrialInfo
    }
}
