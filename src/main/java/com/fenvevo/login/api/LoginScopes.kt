/*
 * Holds the four login and session scope strings, and LOGIN_SCOPES lists all four of them in the
 * order they are declared.
 */
package com.fenvevo.login.api

/**
 * Scopes used for login/session.
 */
object LoginScopes {
    const val SCOPE_OPENID = "openid"
    const val SCOPE_OFFLINE = "offline"
    const val SCOPE_CLASSIC = "classic"
    const val SCOPE_PROFILE_WRITE = "profile:write"

    val LOGIN_SCOPES: List<String> =
        listOf(
            SCOPE_OPENID,
            SCOPE_OFFLINE,
            SCOPE_CLASSIC,
            SCOPE_PROFILE_WRITE,
        )
}
