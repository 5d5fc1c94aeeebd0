/*
 * Turns legacy login data into a login that carries a pre-auth hint. migrate first asks the
 * repository for a hint using the legacy token, email and password. On success it starts a login
 * through the manager, with the hint added to the config params. On an error or a null response it
 * publishes a failed result state on the same manager instead.
 */
package com.fenvevo.identity.auth.implementation.helper.migration

import androidx.appcompat.app.AppCompatActivity
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.request.migration.hint.LegacyLoginData
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.implementation.sso.data.network.model.ApiResponse
import com.fenvevo.identity.auth.implementation.sso.manager.AuthRequestManager

internal class AppAuthMigrationHelper(
    private val authRequestManager: AuthRequestManager,
    private val repository: AuthRepository,
) {

    /**
     * Suspends until the hint request ends and either the login or the failure update has been
     * handed to the manager; it returns nothing itself.
     */
    suspend fun migrate(
        activity: AppCompatActivity,
        authRequestConfig: AuthRequestConfig,
        legacyLoginData: LegacyLoginData,
    ) {
        handleAuthHintResponse(
            activity,
            authRequestConfig,
            getAuthHint(legacyLoginData)
        )
    }

    private suspend fun getAuthHint(legacyLoginData: LegacyLoginData) = repository.getLoginMigrationHint(
        legacyLoginData.token,
        legacyLoginData.email,
        legacyLoginData.password,
    )

    private suspend fun handleAuthHintResponse(
        activity: AppCompatActivity,
        authRequestConfig: AuthRequestConfig,
        authHintResponse: ApiResponse<PreAuthResponse>?
    ) {
        when (authHintResponse) {
            is ApiResponse.Success -> {
                // The hint travels in a copy of the config, so the caller's config object is left
                // unchanged.
                authRequestManager.login(activity, getUpdatedAuthRequestConfig(authRequestConfig, authHintResponse.data.hint))
            }
            is ApiResponse.Error, null -> {
                // No login is started on error or without a response. Callers see the failure only through the manager's
                // result state.
                authRequestManager.updateAuthRequestResultStateFlow(
                    AuthRequestState.Failed(AuthRequestException.FailedToGetMigrationHint)
                )
            }
        }
    }

    private fun getUpdatedAuthRequestConfig(
        authRequestConfig: AuthRequestConfig,
        authHint: String,
    ) = authRequestConfig.copy(
        params = mutableMapOf<String, String>().apply {
            // Existing params are copied first so the hint is added without dropping any of them;
            // null params yield a map holding only the hint.
            authRequestConfig.params?.let { putAll(it) }
            // This is put after the copy, so a caller param with the same key is overwritten by
            // the hint.
            put(KEY_PRE_AUTH_HINT, authHint)
        }
    )

    private companion object {
        const val KEY_PRE_AUTH_HINT = "preauth_hint"
    }
}
