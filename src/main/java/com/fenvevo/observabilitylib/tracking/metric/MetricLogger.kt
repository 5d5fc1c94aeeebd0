package com.fenvevo.observabilitylib.tracking.metric

/**
 * Interface for logging metrics
 */
interface MetricLogger {
    /**
     * Log metric with suspend function
     */
    suspend fun logMetric(logMetric: LogMetric)

    /**
     * Log metric without suspending - fire and forget
     */
    fun logMetricSupport(logMetric: LogMetric)
}
