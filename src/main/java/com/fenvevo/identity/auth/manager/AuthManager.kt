package com.fenvevo.identity.auth.manager

import android.app.Activity
import android.content.Intent
import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import java.util.UUID

/**
 * The identity library's login (SSO) session as the reader module uses it: the cached token, the
 * authorization, migration and sign-up screens, and the result of the authorization screen.
 */
interface AuthManager {
    fun isAuthenticated(): Boolean

    fun getCachedToken(): String?

    fun needsTokenRefresh(): Boolean

    suspend fun getMigrationHint(
        legacyToken: String,
        legacyEmail: String,
        legacyPassword: String,
    ): ApiResponse<PreAuthResponse>

    suspend fun showAuthorization(activity: Activity, prefillEmail: String?, uuid: UUID?)

    suspend fun showMigration(activity: Activity, hint: String, uuid: UUID?)

    suspend fun showSignUp(activity: Activity, uuid: UUID?)

    fun finalizeAuthorization(data: Intent, authorizationCallback: AuthorizationCallback)

    fun clear()

    /** The outcome of the authorization screen: the access token, or the login flow's error. */
    interface AuthorizationCallback {
        fun onSuccess(accessToken: String?)

        fun onError(error: LoginFlowError)
    }
}
