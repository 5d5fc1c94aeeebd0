/*
 * Pairs a token set with the user configuration in one immutable value.
 */
package com.zalsavel.android.auth.model

import com.torlatro.android.entities.UserConfig

data class AuthData(
    val tokens: OAuthTokens,
    val userConfig: UserConfig,
)
