/*
 * Holds a MutableAuthState over the supplied auth client, created only on first access.
 */
package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.TorlatroAuth

internal class AuthStateProviderImpl(
    private val auth: TorlatroAuth,
) : AuthStateProvider {
    private val authState by lazy {
        MutableAuthState(auth)
    }
}
