/*
 * Holds a cookie with expiry in epoch milliseconds, -1 meaning unspecified, and converts it to
 * java.net.HttpCookie.
 */
package com.zalsavel.android.net

data class HttpCookie(
    val name: String,
    val value: String,
    val expiresAt: Long = EXPIRATION_DATE_UNSPECIFIED,
    val domain: String? = null,
    val path: String? = null,
    val secure: Boolean = false
) {

    fun hasExpired(): Boolean {
        // A cookie without an expiry never counts as expired.
        return expiresAt != EXPIRATION_DATE_UNSPECIFIED && expiresAt - System.currentTimeMillis() < 0
    }

    // maxAge is given in seconds, expiresAt in epoch milliseconds
    internal fun toNetCookie() = java.net.HttpCookie(name, value).apply {
        // Example: 5500 ms ahead gives maxAge 5, a past time clamps to 0, and -1 maps to -1.
        maxAge = if (expiresAt == EXPIRATION_DATE_UNSPECIFIED) -1 else if (expiresAt == 0L) 0 else ((expiresAt - System.currentTimeMillis()) / 1000).coerceAtLeast(0L)
        domain = this@HttpCookie.domain
        path = this@HttpCookie.path
        secure = this@HttpCookie.secure
    }

    companion object {
        const val EXPIRATION_DATE_UNSPECIFIED = -1L
    }
}
