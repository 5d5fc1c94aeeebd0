/*
 * Turns token sets into log text that shows the user id decoded from the access token while
 * masking both tokens down to their first and last two characters.
 */
@file:JvmName("OAuthTokensKt")

package com.zalsavel.android.auth.model

import com.zalsavel.android.auth.dto.decodeAsJwtOrNull

fun OAuthTokens.withUserIdAndRedactedTokens(): String {
    val userId = accessToken?.decodeAsJwtOrNull()?.user?.userId

    // For example, "abcdefgh" becomes "ab***gh".
    fun String.redact() = take(2) + "***" + takeLast(2)

    return mapOf(
        "userId" to userId,
        "tokens" to copy(
            accessToken = accessToken?.redact(),
            refreshToken = refreshToken?.redact(),
        ).toString()
    ).toString()
}

fun List<OAuthTokens>.withUserIdAndRedactedTokens(): String = map { it.withUserIdAndRedactedTokens() }.toString()
