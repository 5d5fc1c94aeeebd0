/*
 * Storage contract for the AuthState and impersonation flag; reads always return a non-null
 * AuthState.
 */
package com.fenvevo.identity.auth.implementation.sso.data.storage

import net.openid.appauth.AuthState

internal interface AuthStorage {
    fun getAuthState(): AuthState
    fun setAuthState(state: AuthState?)
    fun setImpersonationStatus(active: Boolean)
    fun isImpersonationActive(): Boolean
}
