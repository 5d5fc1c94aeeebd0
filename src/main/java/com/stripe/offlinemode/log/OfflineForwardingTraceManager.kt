/*
 * Manages a trace session, giving out its id, new trace ids and trace contexts.
 */
package com.stripe.offlinemode.log

import com.stripe.jvmcore.loggingmodels.Trace

interface OfflineForwardingTraceManager {
    fun startSession()
    fun sessionId(): String?
    fun nextTraceId(): String?
    fun getTraceContext(traceId: String?): Trace.Context
    fun endSession()
}
