/*
 * Implements AuthManager with fixed answers and no side effects. Callers always see an
 * unauthenticated user with no cached token and no refresh due, and the show and clear calls
 * return at once without opening any screen or touching state.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import android.app.Activity
import android.content.Intent
import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.identity.auth.implementation.sso.data.migration.PreAuthResponse
import com.fenvevo.identity.auth.manager.AuthManager
import java.util.UUID
import javax.inject.Inject

class StubAuthManager @Inject constructor() : AuthManager {
    override fun isAuthenticated(): Boolean = false

    override fun getCachedToken(): String? = null

    override fun needsTokenRefresh(): Boolean {
        return false
    }

    override suspend fun getMigrationHint(
        legacyToken: String,
        legacyEmail: String,
        legacyPassword: String
    ): ApiResponse<PreAuthResponse> {
        // Every call succeeds with the same response built from the literal "hint", whatever
        // legacy token, email and password are passed.
        return ApiResponse.Success(
            PreAuthResponse("hint")
        )
    }

    override suspend fun showAuthorization(activity: Activity, prefillEmail: String?, uuid: UUID?) {

    }

    override suspend fun showMigration(activity: Activity, hint: String, uuid: UUID?) {

    }

    override suspend fun showSignUp(activity: Activity, uuid: UUID?) {

    }

    /**
     * The callback is never invoked, so code waiting on an authorization result gets none.
     */
    override fun finalizeAuthorization(
        data: Intent,
        authorizationCallback: AuthManager.AuthorizationCallback
    ) {


    }

    override fun clear() {

    }

}
