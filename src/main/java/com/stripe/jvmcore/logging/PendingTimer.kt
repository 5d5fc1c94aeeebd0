package com.stripe.jvmcore.logging

/**
 * A timer started by [HealthLogger.startTimer]; [HealthLogger.endTimer] measures from
 * [startNanos] and writes the event that [setEvent] puts into the scope.
 */
class PendingTimer internal constructor(
    internal val tags: Map<String, String>,
    internal val startNanos: Long,
    internal val setEvent: (Any) -> Unit,
)
