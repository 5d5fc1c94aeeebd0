/*
 * Suspending lookup that maps an access token to a session cookie, or null.
 */
package com.fenvevo.identity.mfa.api.webviewstepup

interface SessionCookieProvider {
    suspend fun getSessionCookie(accessToken: String): SessionCookie?
}
