package com.stripe.jvmcore.logging

import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric

/**
 * Receives every health metric that a [HealthLogger] finishes.
 */
fun interface HealthMetricListener {
    fun onHealthMetric(metric: HealthMetric)
}
