// Stand-in for the payment SDK's OAuth sign-in client (its login server can't be had here): it keeps the login state, and every login is refused.
package com.zalsavel.android.auth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torlatro.android.entities.UserConfig
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.net.HttpClient
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

class TorlatroAuth private constructor(val configuration: Configuration) {

    @Volatile
    var authState: AuthState = AuthState.LOGGED_OUT
        private set

    val isLoggedIn: Boolean get() = authState == AuthState.LOGGED_IN

    private val stateListeners = CopyOnWriteArrayList<(AuthState) -> Unit>()
    private val userConfigListeners = CopyOnWriteArrayList<(UserConfig?) -> Unit>()

    /**
     * The listener gets the current state at once, then each change.
     */
    fun registerAuthStateUpdateListener(listener: (AuthState) -> Unit) {
        stateListeners += listener
        listener(authState)
    }

    fun registerUserConfigUpdateListener(listener: (UserConfig?) -> Unit) {
        userConfigListeners += listener
        listener(null)
    }

    private fun setState(state: AuthState) {
        authState = state
        stateListeners.forEach { it(state) }
    }

    fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<AuthData, Throwable>) -> Unit) {
        setState(AuthState.LOGGING_IN)
        // the browser sign-in answers later, on the main thread (its callers touch their views in onResult)
        Handler(Looper.getMainLooper()).post {
            setState(AuthState.LOGGED_OUT)
            onResult(Failure(IOException("The sign-in service is not available")))
        }
    }

    fun verify(spec: VerifySpec, onResult: (Result<AuthData, Throwable>) -> Unit) {
        onResult(Failure(IllegalStateException("Not logged in")))
    }

    fun logout(): Result<Unit, Throwable> {
        setState(AuthState.LOGGING_OUT)
        setState(AuthState.LOGGED_OUT)
        userConfigListeners.forEach { it(null) }
        return Success(Unit)
    }

    fun getAccessTokenOrNull(vararg scopes: String): String? = null

    fun getServiceUrls(service: String): kotlin.Result<ServiceUrls?> =
        kotlin.Result.failure(IOException("Not logged in: no URL for $service"))

    fun getUserConfigAsync(onResult: (kotlin.Result<UserConfig?>) -> Unit) {
        onResult(kotlin.Result.success(null))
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
