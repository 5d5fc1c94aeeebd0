package com.torlatro.sdk.interceptors

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.core.auth.AuthProvider
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.meta.AppInfo
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Puts the login's access token on each request (for the scope the request carries as its tag,
 * payment by default), and answers a 401 once with a fresh token.
 */
abstract class AuthenticatorInterceptor : Interceptor, okhttp3.Authenticator {

    protected abstract fun token(scope: Scope, refresh: Boolean): String?

    private fun Request.scope(): Scope = tag(Scope::class.java) ?: Scope.Payment

    /**
     * An own auth scheme (set as the request's String tag) goes before the token, else Bearer.
     */
    private fun Request.withToken(token: String): Request =
        newBuilder().header("Authorization", "${tag(String::class.java) ?: "Bearer"} $token").build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Authorization") != null) return chain.proceed(request)
        val token = token(request.scope(), false) ?: return chain.proceed(request)
        return chain.proceed(request.withToken(token))
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val token = token(response.request.scope(), true) ?: return null
        return response.request.withToken(token)
    }
}

/**
 * The token from the SDK's login.
 */
internal class AuthInterceptor(
    private val authProvider: AuthProvider,
    private val merchantConfig: MerchantConfig,
) : AuthenticatorInterceptor() {
    override fun token(scope: Scope, refresh: Boolean): String? = authProvider.accessToken(scope)
}

/**
 * The token from the app's own token provider; a refresh asks it again.
 */
internal class AuthInterceptor2(private val authModule: AuthModule) : AuthenticatorInterceptor() {
    override fun token(scope: Scope, refresh: Boolean): String? {
        if (!refresh) authModule.accessToken(scope)?.let { return it }
        return if (runBlocking { authModule.requestTokens(scope) }) authModule.accessToken(scope) else null
    }
}

/**
 * Names the app and SDK in each request's User-Agent.
 */
internal class UserAgentInterceptor(private val appInfo: AppInfo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", appInfo.userAgent).build())
}

/**
 * Sends a request whose host names a service (e.g. `https://qrc_service/paypal/...`) to that
 * service's base URL: scheme, host, port and credentials are swapped, the path, query and headers
 * kept. An unknown service or a malformed URL leaves the request as it is.
 */
class UserServiceInterceptor(private val serviceProvider: ServiceProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = serviceProvider.getServiceUrls(request.url.host).getOrNull()?.current?.url?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .username(base.username)
            .password(base.password)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
