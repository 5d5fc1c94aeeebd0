/*
 * Drives the auth module with a scripted suspending token provider and a local HTTP server. The
 * provider logs each scope request and answers from the shared lifetime, refusing when it is
 * negative. Its one counter numbers tokens across all scopes, starting at 1, with an R prefix when
 * the refund write scope is asked and P otherwise. The server logs each Authorization header and
 * answers 200 only for a token in accepted.
 */
package com.torlatro.sdk

import android.content.ContextWrapper
import com.sun.net.httpserver.HttpServer
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AuthModuleImpl
import com.torlatro.sdk.core.auth.ScopedTokenResult
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.core.auth.TokenProvider
import com.torlatro.sdk.core.auth.TokenProviderSuspending
import com.torlatro.sdk.core.auth.defaultScopeProvider
import com.torlatro.sdk.interceptors.AuthInterceptor2
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The login of an app with its own token provider: tokens held per scope, put on requests, renewed once on a 401. */
class AuthRulesTest {

    private val asked = mutableListOf<String>()
    private var lifetime = 3600L
    private val provider = object : TokenProviderSuspending {
        var n = 0
        override suspend fun provideTokens(scopes: Array<String>): ScopedTokenResult {
            asked += scopes.joinToString(" ")
            if (lifetime < 0) return ScopedTokenResult.Failure(IllegalStateException("refused"))
            return ScopedTokenResult.Success((if ("WRITE:REFUND2" in scopes) "R" else "P") + ++n, scopes, lifetime)
        }
    }

    private fun module(p: TokenProvider = provider) = AuthModuleImpl(ContextWrapper(null), "client", p, defaultScopeProvider)

    @Test
    fun tokensAreHeldPerScopeUntilTheyExpireAndOnlyASuspendingProviderIsAsked() = runBlocking {
        // A provider that is not a TokenProviderSuspending yields no tokens, so the request fails
        // and the flow stays false.
        val plain = module(object : TokenProvider {})
        assertFalse(plain.requestTokens(Scope.Payment))
        assertFalse(plain.getAuthFlow().value)

        val auth = module()
        assertTrue(auth.requestTokens(Scope.Payment))
        assertEquals("READ:PAYMENT WRITE:PAYMENT READ:USERINFO", asked.single())
        assertEquals("P1", auth.accessToken(Scope.Payment))
        assertNull(auth.accessToken(Scope.Refund))
        assertTrue(auth.getAuthFlow().value)

        // A zero lifetime still counts as a successful request, but the refund token is already
        // expired when read.
        lifetime = 0
        assertTrue(auth.requestTokens(Scope.Refund))
        assertNull(auth.accessToken(Scope.Refund))
        lifetime = 3600
        // Refresh asks again for both scopes held and reports the two renewals; payment takes 3,
        // so refund takes 4.
        assertEquals(Result.success(2), auth.refresh(OkHttpClient(), object : ServiceProvider {
            override fun getServiceUrls(service: String) = Result.success(null)
        }))
        lifetime = -1
        // A refused request reports false but leaves the still valid P3 in place.
        assertFalse(auth.requestTokens(Scope.Payment))
        assertEquals("P3", auth.accessToken(Scope.Payment))

        auth.logout()
        assertNull(auth.accessToken(Scope.Payment))
        assertFalse(auth.getAuthFlow().value)
    }

    private val auths = mutableListOf<String>()
    private val accepted = mutableSetOf<String>()
    /**
     * Port 0 lets the system pick a free port; -1 sends the response with no body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            auths += auth
            exchange.sendResponseHeaders(if (auth?.substringAfter(' ') in accepted) 200 else 401, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun requestsCarryTheirScopesTokenAndA401IsAnsweredOnceWithAFreshToken() {
        val interceptor = AuthInterceptor2(module())
        // The same object is the interceptor that adds the header and the authenticator that
        // answers a 401.
        val client = OkHttpClient.Builder().authenticator(interceptor).addInterceptor(interceptor).build()
        fun call(build: Request.Builder.() -> Unit = {}) = client.newCall(
            Request.Builder().url("http://127.0.0.1:${server.address.port}/x").apply(build).build()
        ).execute().use { it.code }

        // Only P2 is accepted: P1 gets 401, the authenticator fetches P2 and retries, and the next
        // call reuses P2.
        accepted += "P2"
        assertEquals(200, call())
        assertEquals(200, call())
        assertEquals(listOf("Bearer P1", "Bearer P2", "Bearer P2"), auths)

        auths.clear()
        // The tags pick the refund scope and the header scheme; R3 and its one retry R4 are both
        // refused, so the 401 comes back.
        assertEquals(401, call { tag(Scope::class.java, Scope.Refund).tag(String::class.java, "Scheme") })
        assertEquals(listOf("Scheme R3", "Scheme R4"), auths)
        assertEquals("READ:PAYMENT WRITE:REFUND2 READ:USERINFO", asked.last())
    }
}
