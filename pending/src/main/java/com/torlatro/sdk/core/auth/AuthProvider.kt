package com.torlatro.sdk.core.auth

import com.torlatro.sdk.commons.network.Scope
import com.zalsavel.android.auth.OAuthBrowserLoginSpec
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.VerifySpec
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.core.data.result.Result

/**
 * The SDK's login through the login client: which scopes a [Scope] needs, login, confirmation,
 * logout and the access token for requests.
 */
interface AuthProvider {
    val isLoggedIn: Boolean

    fun resolveScopes(scope: Scope): Array<String>

    fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<AuthData, Throwable>) -> Unit)

    fun verify(spec: VerifySpec, onResult: (Result<AuthData, Throwable>) -> Unit)

    fun logout(): Result<Unit, Throwable>

    /**
     * The access token for [scope], or null when there is none (not logged in).
     */
    fun accessToken(scope: Scope): String?

    companion object {
        fun create(auth: TorlatroAuth, scopeProvider: ScopeProvider): AuthProvider = AuthProviderImpl(auth, scopeProvider)
    }
}

internal class AuthProviderImpl(
    private val auth: TorlatroAuth,
    private val scopeProvider: ScopeProvider,
) : AuthProvider {
    override val isLoggedIn: Boolean get() = auth.isLoggedIn

    override fun resolveScopes(scope: Scope): Array<String> = scopeProvider(scope)

    override fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<AuthData, Throwable>) -> Unit) = auth.login(spec, onResult)

    override fun verify(spec: VerifySpec, onResult: (Result<AuthData, Throwable>) -> Unit) = auth.verify(spec, onResult)

    override fun logout(): Result<Unit, Throwable> = auth.logout()

    override fun accessToken(scope: Scope): String? = auth.getAccessTokenOrNull(*resolveScopes(scope))
}
