package com.fenvevo.identity.auth.implementation.helper

import net.openid.appauth.AuthState

internal class FreshAuthStateProvider {
    /**
     * Gets a fresh instance of [AuthState].
     */
    fun getFreshAuthState(): AuthState {
        // Each call returns a new, empty AuthState; no instance is shared.
        return AuthState()
    }
}
