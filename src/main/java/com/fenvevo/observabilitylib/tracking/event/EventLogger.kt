package com.fenvevo.observabilitylib.tracking.event

/**
 * Two entry points: the suspend one waits for every exporter, while logEventSupport serves callers
 * that cannot suspend.
 */
interface EventLogger {
    /**
     * Logs an event to be exported to configured exporters.
     *
     * This method should delegate to a background dispatcher to avoid blocking the main thread,
     * and suspends until every exporter has handled the event.
     */
    suspend fun logEvent(logEvent: LogEvent)

    /**
     * Logs an event to be exported to configured exporters.
     *
     * This method should delegate to a background dispatcher to avoid blocking the main thread.
     * It returns immediately; the export runs in the background.
     */
    fun logEventSupport(logEvent: LogEvent)
}
