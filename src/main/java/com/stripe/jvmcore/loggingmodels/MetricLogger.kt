package com.stripe.jvmcore.loggingmodels

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric

/**
 * Sends metrics on. [init] is called once when logging starts.
 */
interface MetricLogger {
    fun init()

    fun logHealthMetric(metric: HealthMetric)

    fun startTimedMetric(domain: String, service: String, method: String): TimedMetric

    fun endTimedMetric(metric: TimedMetric, outcome: Outcome)
}
