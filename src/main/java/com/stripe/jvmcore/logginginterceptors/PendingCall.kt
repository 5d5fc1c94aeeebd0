package com.stripe.jvmcore.logginginterceptors

import com.stripe.jvmcore.loggingmodels.TimedMetric
import com.stripe.jvmcore.loggingmodels.Trace

/**
 * What a logging interceptor started before a call, handed back to it after the call.
 */
data class PendingCall(
    val trace: Trace,
    val metric: TimedMetric,
)
