/*
 * Declares one call that routes to login with an optional deep link.
 */
package com.fenvevo.core.tmp.bridge.identity

interface ExpiredTokenHandler {
    fun redirectToLogin(
        deepLink: String?,
        logScreenName: String,
        logAfterAction: String
    )
}
