/*
 * Implements AuthRequestProvider without any network or UI: signup, login and migrate each return
 * a new MutableStateFlow that already holds Succeeded with an empty string, while the token and
 * authorization queries report nothing stored.
 */
package com.fenvevo.identity.login.stub

import androidx.appcompat.app.AppCompatActivity
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.request.migration.hint.LegacyLoginData
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

internal class StubAuthRequestProvider @Inject constructor() : AuthRequestProvider {
    override suspend fun signup(authRequestConfig: AuthRequestConfig) = MutableStateFlow(
        AuthRequestState.Succeeded(""),
    )

    override suspend fun login(authRequestConfig: AuthRequestConfig) = MutableStateFlow(
        AuthRequestState.Succeeded(""),
    )

    override suspend fun migrate(
        authRequestConfig: AuthRequestConfig,
        legacyLoginData: LegacyLoginData,
    ) = MutableStateFlow(AuthRequestState.Succeeded(""))

    override fun initCallerActivity(activity: AppCompatActivity) {}

    /**
     * Always null, and isAuthorized is always false, even after a Succeeded flow, so callers
     * reading these see no session.
     */
    override val cachedToken: String? get() {
        return null
    }

    override val isAuthorized: Boolean get() {
        return false
    }

    override fun clear() {}
}
