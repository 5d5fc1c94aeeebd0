// Stand-in for payment SDK C's OAuth sign-in client (its login server can't be had here). It plays the login page for one fixed
// demo merchant account, "Demo Merchant" (demo@merchant.example, a German PayPal QR and card merchant in EUR): the page answers
// the authorization request with the app's redirect URL carrying a code and the request's state, and the client takes that
// return as the real one does (state checked, code exchanged for the tokens), keeps the tokens and hands the SDK the user.
// A login whose calling screen was left before the page answered is canceled (refused). The service URLs come from the
// system property torlatro.services.url (one stand-in base for every service, e.g. stubs/standin/torlatro), else from the
// backend environment's fallback list.
package com.zalsavel.android.auth

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TimeZoneId
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.core.user.shadow.TransactionConfigEntryShadow
import com.torlatro.sdk.core.user.shadow.TransactionConfigShadow
import com.torlatro.sdk.core.user.shadow.UserConfigMapper
import com.torlatro.sdk.core.user.shadow.UserConfigShadow
import com.torlatro.sdk.core.user.shadow.UserInfoShadow
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.model.prodFallbackUrls
import com.zalsavel.android.auth.model.testFallbackUrls
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.net.HttpClient
import com.zalsavel.android.net.HttpUrl
import org.json.JSONObject
import java.io.IOException
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class TorlatroAuth private constructor(val configuration: Configuration) {

    @Volatile
    var authState: AuthState = AuthState.LOGGED_OUT
        private set

    val isLoggedIn: Boolean get() = authState == AuthState.LOGGED_IN

    private val stateListeners = CopyOnWriteArrayList<(AuthState) -> Unit>()
    private val userConfigListeners = CopyOnWriteArrayList<(UserConfig?) -> Unit>()

    @Volatile
    private var tokens: OAuthTokens? = null

    @Volatile
    private var userConfig: UserConfig? = null

    /**
     * The listener gets the current state at once, then each change.
     */
    fun registerAuthStateUpdateListener(listener: (AuthState) -> Unit) {
        stateListeners += listener
        listener(authState)
    }

    fun registerUserConfigUpdateListener(listener: (UserConfig?) -> Unit) {
        userConfigListeners += listener
        listener(userConfig)
    }

    private fun setState(state: AuthState) {
        authState = state
        stateListeners.forEach { it(state) }
    }

    /** The login page's address for this login (the service list's OAUTH2_SERVICE), with the app's redirect URL. */
    private fun authorizationUri(scopes: Array<String>, state: String): Uri {
        val base = getServiceUrls("OAUTH2_SERVICE").getOrNull()?.current?.url ?: throw IOException("No login service")
        return Uri.parse(base.trimEnd('/') + "/authorize").buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", configuration.backendEnvironment.clientId)
            .appendQueryParameter("redirect_uri", configuration.redirectUrl)
            .appendQueryParameter("scope", scopes.joinToString(" "))
            .appendQueryParameter("state", state)
            .build()
    }

    /** The login page's part: the demo merchant signs in and the page redirects to the app with a code. */
    private fun loginPage(request: Uri): Uri = Uri.parse(request.getQueryParameter("redirect_uri")).buildUpon()
        .appendQueryParameter("code", UUID.randomUUID().toString())
        .appendQueryParameter("state", request.getQueryParameter("state"))
        .build()

    /** The OAuth return: the state must be the request's, the code gives the tokens for the scopes asked for. */
    private fun takeReturn(returned: Uri, state: String, scopes: List<String>): AuthData {
        if (!returned.toString().startsWith(configuration.redirectUrl)) throw IOException("Not the app's redirect: $returned")
        if (returned.getQueryParameter("state") != state) throw IOException("The login's state does not match")
        returned.getQueryParameter("code") ?: throw IOException("The login returned no code: ${returned.getQueryParameter("error")}")
        val config = UserConfigMapper().map(DEMO_MERCHANT)
        return AuthData(issueTokens(config, scopes), config)
    }

    private fun issueTokens(config: UserConfig, scopes: List<String>): OAuthTokens {
        val claims = JSONObject().put("sub", config.userInfo.userUUID).put("org", config.userInfo.organizationUUID)
            .put("scope", scopes.joinToString(" ")).put("jti", UUID.randomUUID().toString())
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val jwt = listOf("{\"alg\":\"none\"}", claims.toString()).joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".demo"
        return OAuthTokens(jwt, UUID.randomUUID().toString(), Date(System.currentTimeMillis() + 3600_000), scopes)
    }

    fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<AuthData, Throwable>) -> Unit) {
        setState(AuthState.LOGGING_IN)
        val state = UUID.randomUUID().toString()
        // the browser sign-in answers later, on the main thread (its callers touch their views in onResult)
        Handler(Looper.getMainLooper()).post {
            val result = try {
                if (spec.activity.isFinishing || spec.activity.isDestroyed) throw IOException("The sign-in was canceled")
                Success(takeReturn(loginPage(authorizationUri(spec.scopes, state)), state, spec.scopes.toList()))
            } catch (e: IOException) {
                Failure(e)
            }
            when (result) {
                is Success -> {
                    tokens = result.value.tokens
                    userConfig = result.value.userConfig
                    userConfigListeners.forEach { it(userConfig) }
                    setState(AuthState.LOGGED_IN)
                }
                is Failure -> setState(AuthState.LOGGED_OUT)
            }
            onResult(result)
        }
    }

    /** The logged-in merchant confirms the login on the page again; the new token also holds the scopes asked for. */
    fun verify(spec: VerifySpec, onResult: (Result<AuthData, Throwable>) -> Unit) {
        val config = userConfig
        val granted = tokens
        if (!isLoggedIn || config == null || granted == null) return onResult(Failure(IllegalStateException("Not logged in")))
        val fresh = issueTokens(config, (granted.scopes + spec.scopes).distinct())
        tokens = fresh
        Handler(Looper.getMainLooper()).post { onResult(Success(AuthData(fresh, config))) }
    }

    fun logout(): Result<Unit, Throwable> {
        setState(AuthState.LOGGING_OUT)
        tokens = null
        userConfig = null
        setState(AuthState.LOGGED_OUT)
        userConfigListeners.forEach { it(null) }
        return Success(Unit)
    }

    /** The access token when the login granted all of [scopes], else null. */
    fun getAccessTokenOrNull(vararg scopes: String): String? =
        tokens?.takeIf { isLoggedIn && it.scopes.containsAll(scopes.toList()) }?.accessToken

    /** A service's base URL by its name in the service list (any case, as request hosts are lower case). */
    fun getServiceUrls(service: String): kotlin.Result<ServiceUrls?> {
        System.getProperty(SERVICES_PROPERTY)?.let { return kotlin.Result.success(ServiceUrls(HttpUrl(it))) }
        val urls = if (configuration.backendEnvironment is Test) testFallbackUrls() else prodFallbackUrls()
        return kotlin.Result.success(urls[service.uppercase()])
    }

    fun getUserConfigAsync(onResult: (kotlin.Result<UserConfig?>) -> Unit) {
        onResult(kotlin.Result.success(userConfig))
    }

    class Configuration private constructor(
        val context: Context,
        val appName: String,
        val backendEnvironment: BackendEnvironment,
        val redirectUrl: String,
        val httpClient: HttpClient?,
    ) {
        class Builder {
            private var context: Context? = null
            private var appName: String = ""
            private var backendEnvironment: BackendEnvironment? = null
            private var redirectUrl: String? = null
            private var httpClient: HttpClient? = null

            fun setContext(context: Context) = apply { this.context = context }
            fun setAppName(appName: String) = apply { this.appName = appName }
            fun setBackendEnvironment(environment: BackendEnvironment) = apply { backendEnvironment = environment }
            fun setRedirectUrl(redirectUrl: String) = apply { this.redirectUrl = redirectUrl }
            fun setHttpClient(httpClient: HttpClient) = apply { this.httpClient = httpClient }

            fun build() = Configuration(
                requireNotNull(context) { "context must not be null" },
                appName,
                requireNotNull(backendEnvironment) { "backendEnvironment must not be null" },
                requireNotNull(redirectUrl) { "redirectUrl must not be null" },
                httpClient,
            )
        }

        companion object {
            fun builder() = Builder()
        }
    }

    companion object {
        /** The base URL of the SDK's backend services (a stand-in on 127.0.0.1). */
        const val SERVICES_PROPERTY = "torlatro.services.url"

        /** The demo merchant's user config, as the backend gives it after the login. */
        private val DEMO_MERCHANT = UserConfigShadow(
            userInfo = UserInfoShadow(
                publicName = "Demo Merchant", username = "Demo Merchant", organizationName = "Demo Merchant",
                isOwnerAccount = true, timeZoneId = TimeZoneId("Europe/Berlin"), currency = CurrencyId.EUR,
                emailAddress = "demo@merchant.example", terminalLocale = "de_DE", countryId = "DE",
                userUUID = "5c1f0e2a-0d6b-4f43-9a55-1d2b7e0c9a01", organizationUUID = "8e4d2b17-6a0c-4d2e-b1f3-3c9a5e7d1f02",
                enabledPaymentTypes = listOf("CARD", "PAYPAL"), refundsEnabled = true,
            ),
            userInfoHash = "demo-1",
            transactionConfigHash = "demo-1",
            transactionConfig = TransactionConfigShadow(
                configByCurrency = mapOf(CurrencyId.EUR to mapOf(
                    "CARD" to TransactionConfigEntryShadow(100, 5_000_000),
                    "EMV" to TransactionConfigEntryShadow(100, 5_000_000), // the card readers' limits, as the card feature reads them
                    "PAYPAL" to TransactionConfigEntryShadow(100, 5_000_000),
                )),
                paymentSessionMaxIdleTimeMs = 120_000,
                supportedReaders = setOf("com.zalsavel.reader.datecs.2", "com.zalsavel.reader.datecs.3"),
            ),
        )

        @Volatile
        private var instance: TorlatroAuth? = null

        @JvmStatic
        fun init(configuration: Configuration) {
            instance = TorlatroAuth(configuration)
        }

        /**
         * Throws IllegalStateException before [init].
         */
        @JvmStatic
        fun getInstance(): TorlatroAuth = instance ?: throw IllegalStateException("TorlatroAuth.init was not called")
    }
}
