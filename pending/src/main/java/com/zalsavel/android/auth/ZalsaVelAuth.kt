/*
 * Declares the public auth API and the Builder that creates it. A caller sets a context, client id
 * and redirect URL, and optionally debug, app locale and HTTP client, then calls build(). build()
 * checks the three required values and constructs ZalsaVelAuthImpl. Several blocking calls, such
 * as refreshAccessToken, switchAccount and getOneTimeToken, have callback-taking Async twins, and
 * auth and user config state are exposed as State values.
 */
package com.zalsavel.android.auth

import android.app.Activity
import android.content.Context

import com.zalsavel.android.auth.dto.ClientInfo
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.model.UserConfig
import com.zalsavel.android.commons.state.State
import com.zalsavel.android.net.HttpClient
import com.zalsavel.android.net.httpClient

import java.util.Locale

/**
 * Public entry point for auth. Get an instance through builder(), which returns ZalsaVelAuthImpl.
 */
interface ZalsaVelAuth {

    companion object {
        const val INTENT_KEY_AUTH_DATA = "com.zalsavel.android.auth.AuthData"
        const val INTENT_KEY_AUTH_FAILURE = "com.zalsavel.android.auth.Failure"

        fun builder() = Builder()
    }

    val authState: State<AuthState>

    val userConfigState: State<UserConfig?>

    val clientInfo: ClientInfo

    val isLoggedIn: Boolean

    val isNativeLogin: Boolean

    /**
     * The default body returns false, so implementations need not override it.
     */
    fun isLoggedInAs(): Boolean = false

    val refreshTokenOrNull: String?

    val userConfig: Result<UserConfig?>

    fun getServiceUrls(service: String): Result<ServiceUrls?>

    fun getAccessTokenOrNull(vararg scopes: String): String?

    fun logout()

    /**
     * onComplete defaults to a no-op, so the call works without a callback.
     */
    fun logoutAsync(onComplete: () -> Unit = {})

    fun switchAccount(refreshToken: String): Result<AuthData>

    fun switchAccountAsync(refreshToken: String, onResult: (Result<AuthData>) -> Unit)

    fun login(activity: Activity, toolbarColor: Int, scopes: Array<String>, onResult: (Result<AuthData>) -> Unit)

    fun login(username: String, password: String, totp: String?, userUuid: String?, onResult: (Result<AuthData>) -> Unit)

    fun loginWithParams(activity: Activity, toolbarColor: Int, scopes: Array<String>, queryParams: Map<String, String>, onResult: (Result<AuthData>) -> Unit)

    fun verify(activity: Activity, toolbarColor: Int, scopes: Array<String>, onResult: (Result<AuthData>) -> Unit)

    fun refreshAccessTokenAsync(onComplete: (Result<OAuthTokens>) -> Unit)

    fun loginWithUsernamePreFilled(activity: Activity, username: String, toolbarColor: Int, scopes: Array<String>, onResult: (Result<AuthData>) -> Unit)

    fun loginWithUsernamePreFilledAndWithParams(activity: Activity, username: String, toolbarColor: Int, scopes: Array<String>, queryParams: Map<String, String>, onResult: (Result<AuthData>) -> Unit)

    fun refreshAccessToken(): Result<OAuthTokens>

    fun getAccessTokenOrNullAsync(scopes: Array<String>, onComplete: (String?) -> Unit)

    /**
     * onResult defaults to a no-op and force to false.
     */
    fun syncUserConfig(onResult: (Result<UserConfig?>) -> Unit = {}, force: Boolean = false)

    fun prepareVerify(activity: Activity, scopes: Array<String>)

    fun prepareLogin(activity: Activity, scopes: Array<String>)

    fun getServiceUrlsAsync(service: String, onComplete: (Result<ServiceUrls?>) -> Unit)

    fun getRefreshTokenOrNullAsync(onComplete: (String?) -> Unit)

    fun getUserConfigAsync(onResult: (Result<UserConfig?>) -> Unit)

    fun getOneTimeToken(): Result<String>

    fun getOneTimeTokenAsync(onResult: (Result<String>) -> Unit)

    class Builder {
        var context: Context? = null
        var clientId: String? = null
        var redirectUrl: String? = null
        var debug: Boolean = false
        // Locale.getDefault() and httpClient {} are evaluated when the Builder is created, so a
        // later change of the default locale is not picked up unless setAppLocale is called.
        var appLocale: Locale = Locale.getDefault()
        var httpClient: HttpClient = httpClient {}

        // Each setter assigns the matching public var and returns this Builder through apply, so
        // calls chain; assigning the vars directly has the same effect.
        fun setContext(context: Context) = apply {
            this.context = context
        }

        fun setClientId(clientId: String) = apply {
            this.clientId = clientId
        }

        fun setRedirectUrl(redirectUrl: String) = apply {
            this.redirectUrl = redirectUrl
        }

        fun setDebug(debug: Boolean) = apply {
            this.debug = debug
        }

        fun setAppLocale(appLocale: Locale) = apply {
            this.appLocale = appLocale
        }

        fun setHttpClient(httpClient: HttpClient) = apply {
            this.httpClient = httpClient
        }

        // The nullable values are copied to locals so the null checks smart-cast them; a missing
        // one throws IllegalArgumentException naming it before anything is constructed, while
        // debug, appLocale and httpClient always have values.
        fun build(): ZalsaVelAuth {
            val localContext = context
            if (localContext == null) throw IllegalArgumentException("context must not be null")
            val localClientId = clientId
            if (localClientId == null) throw IllegalArgumentException("clientId must not be null")
            val localRedirectUrl = redirectUrl
            if (localRedirectUrl == null) throw IllegalArgumentException("redirectUrl must not be null")
            return ZalsaVelAuthImpl(
                    context = localContext,
                    clientId = localClientId,
                    redirectUri = localRedirectUrl,
                    debug = debug,
                    appLocale = appLocale,
                    httpClient = httpClient
            )
        }
    }
}
