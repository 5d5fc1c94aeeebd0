/*
 * Represents a merchant as initializing, logged out, or logged in with nullable user and
 * organization IDs.
 */
package com.torlatro.sdk.core.auth

sealed class Merchant {
    object Initializing : Merchant()
    object LoggedOut : Merchant()

    data class LoggedIn(
        val userId: String?,
        val organizationId: String?,
    ) : Merchant()
}
