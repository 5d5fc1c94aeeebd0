package com.zalsavel.android.net

/**
 * Answers a 401 response with the request to retry (e.g. with a fresh token), or null to give up.
 */
interface Authenticator {
    fun authenticate(response: Response<*>): Request?
}
