/*
 * Turns credentials, an authorization code or a refresh token into AuthData by getting tokens from
 * TokenManager and then reading the user config from UserConfigRepository. Both login paths first
 * wipe existing tokens and user config, and call logout on failure, which also clears
 * AuthUriManager's saved URIs. The code-based flows exchange the code against a URI held by
 * AuthUriManager and delete that URI after success. switchAccount keeps the current account's
 * refresh token and user config so it can put them back if the new token fails.
 */
package com.zalsavel.android.auth

import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.auth.model.OAuthTokens
import com.zalsavel.android.auth.model.UserConfigImpl
import com.zalsavel.android.auth.repository.UserConfigRepository

/**
 * [LoginManager] implementation.
 */
class LoginManagerImpl internal constructor(
    private val tokenManager: TokenManager,
    private val authUriManager: AuthUriManager,
    private val userConfigRepository: UserConfigRepository,
) : LoginManager {

    /**
     * Leaves saved auth URIs in place; logout is the path that also clears those.
     */
    private fun clearTokensAndUserData() {
        tokenManager.clear()
        userConfigRepository.deleteUserConfig()
    }

    override fun login(username: String, password: String, totp: String?, userUuid: String?): Result<AuthData> {
        // Clearing first ensures no tokens or config from a previous account remain while the new
        // ones are fetched.
        clearTokensAndUserData()
        return tokenManager.getTokensFromCredentials(username, password, totp, userUuid)
            .flatMap {
                userConfigRepository.userConfig.map { userConfig ->
                    AuthData(tokens = it, userConfig = userConfig)
                }
            }.onFailure {
                logout()
            }
    }

    override fun login(code: String, state: String, decodedState: AuthUri.State): Result<AuthData> {
        clearTokensAndUserData()
        // The code is exchanged against the login URI stored for the decoded state's location and
        // scopes.
        return authUriManager.getLoginUri(decodedState.location, decodedState.scopes, null)
            .flatMap {
                tokenManager.getTokensFromCode(it, code, state)
            }.flatMap {
                userConfigRepository.userConfig.map { userConfig ->
                    AuthData(tokens = it, userConfig = userConfig)
                }
            }.onFailure {
                logout()
            }.onSuccess {
                authUriManager.deleteLoginUri()
            }
    }

    override fun switchAccount(refreshToken: String): Result<AuthData> {
        val defaultTokens = tokenManager.defaultTokens
        val prevRefreshToken = tokenManager.refreshToken
        // Remember the current account so it can be restored if switching fails
        val previous: Result<Pair<UserConfigImpl?, String?>> = when (prevRefreshToken) {
            // With no current refresh token there is nothing to restore, and existing data is not
            // cleared.
            null -> Pair<UserConfigImpl?, String?>(null, null).asResult()
            else -> userConfigRepository.userConfig.map { prevUserConfig ->
                clearTokensAndUserData()
                prevUserConfig to prevRefreshToken
            }
        }
        return previous.flatMap { prevTokens ->
            tokenManager.getTokensFromRefreshToken(refreshToken).flatMap {
                userConfigRepository.userConfig.map { userConfig ->
                    AuthData(tokens = it, userConfig = userConfig)
                }
            }.onFailure {
                prevTokens.second?.let { token ->
                    tokenManager.addTokens(defaultTokens ?: OAuthTokens(refreshToken = token), false)
                }
                prevTokens.first?.let { userConfig -> userConfigRepository.setUserConfig(userConfig) }
            }
        }
    }

    /**
     * Unlike login, nothing is cleared beforehand and failure does not log out, so the current
     * session stays intact.
     */
    override fun verify(code: String, state: String, decodedState: AuthUri.State): Result<AuthData> =
        authUriManager.getVerifyUri(location = decodedState.location, scopes = decodedState.scopes)
            .flatMap {
                tokenManager.getTokensFromCode(it, code, state)
            }.flatMap {
                userConfigRepository.userConfig.map { userConfig ->
                    AuthData(tokens = it, userConfig = userConfig)
                }
            }.onSuccess {
                authUriManager.deleteVerifyUri()
            }

    override fun logout() {
        // URIs go first, then tokens and user config, leaving no auth state behind.
        authUriManager.clear()
        clearTokensAndUserData()
    }
}
