/*
 * Reads the session id through Prefs and keeps the last value in memory.
 */
package com.torlatro.sdk.meta

import java.util.UUID

internal class Sessions(private val prefs: Prefs) {
    companion object {
        private const val KEY_SESSION_ID = "openudid"
    }

    private var sessionIdCache: String? = null

    /**
     * "AD" plus two 36-character UUIDs is 74 characters; dropping eight hyphens leaves 66, cut to
     * the first 40.
     */
    internal fun generateSessionId(): String =
        ("AD" + UUID.randomUUID() + UUID.randomUUID()).replace("-", "")
            .substring(0, 40)

    val sessionId: String
        get() {
            val sessionId = prefs.getOrPut(KEY_SESSION_ID, sessionIdCache, this::generateSessionId)
            sessionIdCache = sessionId
            return sessionId
        }
}
