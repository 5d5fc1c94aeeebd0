package com.fenvevo.base.common.token

/**
 * Sends the user back to login once the access token has expired.
 */
interface ExpiredTokenHandler {
    /**
     * [deepLink] is carried through the login, so it can be opened afterwards; it may be null.
     */
    fun redirectToLogin(deepLink: String?)
}
