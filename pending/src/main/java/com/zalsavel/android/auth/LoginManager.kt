/*
 * Declares the login operations: completing a login or verify from a callback code with its raw
 * and decoded state, password login with optional TOTP and user UUID, account switching by refresh
 * token, and logout.
 */
package com.zalsavel.android.auth

import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.repository.UserConfigRepository

internal interface LoginManager {
    fun login(code: String, state: String, decodedState: AuthUri.State): Result<AuthData>

    fun login(username: String, password: String, totp: String? = null, userUuid: String? = null): Result<AuthData>

    fun verify(code: String, state: String, decodedState: AuthUri.State): Result<AuthData>

    fun switchAccount(refreshToken: String): Result<AuthData>

    fun logout()

    companion object {
        // Returns a LoginManagerImpl wired to the given collaborators, typed only as LoginManager.
        fun create(
                tokenManager: TokenManager,
                authUriManager: AuthUriManager,
                userConfigRepository: UserConfigRepository
        ): LoginManager = LoginManagerImpl(
                tokenManager = tokenManager,
                authUriManager = authUriManager,
                userConfigRepository = userConfigRepository
        )
    }
}
