package com.stripe.jvmcore.loggingmodels

/**
 * A timed metric started by [MetricLogger.startTimedMetric] and ended by
 * [MetricLogger.endTimedMetric].
 */
class TimedMetric(
    val domain: String,
    val service: String,
    val method: String,
    val startTimeMs: Long,
)
