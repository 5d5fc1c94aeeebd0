package com.stripe.jvmcore.logging.terminal.log

import java.util.UUID

/**
 * Hands out the ids that tie requests to traces: a new action id ([traceId]) for every request and
 * one session id ([sessionId]) shared by the requests between the first one and [endSession].
 */
class TraceManager {
    @Volatile
    var sessionId: String? = null
        private set

    /**
     * A new action id on each read. The first read after [endSession] opens a new session.
     */
    val traceId: String
        get() {
            synchronized(this) {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString()
                }
            }
            return UUID.randomUUID().toString()
        }

    fun endSession() {
        synchronized(this) {
            sessionId = null
        }
    }
}
