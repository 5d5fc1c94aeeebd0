/*
 * Holds the client id, redirect URL and scope provider that Configuration.auth fills in, and
 * chooses the token provider.
 */
package com.torlatro.sdk

import com.torlatro.sdk.core.auth.ScopeProvider
import com.torlatro.sdk.core.auth.defaultScopeProvider
import com.torlatro.sdk.core.auth.TokenProvider

class AuthConfig {
    lateinit var clientId: String
    lateinit var redirectUrl: String
    private var tokenProvider: TokenProvider? = null
    val scopeProvider: ScopeProvider = defaultScopeProvider

    /**
     * Each read returns a new DefaultAuthProvider whenever tokenProvider is null.
     */
    internal val provider: TokenProvider
        get() = tokenProvider ?: DefaultAuthProvider()
}
