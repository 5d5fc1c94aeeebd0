package com.stripe.jvmcore.logging

/**
 * Gives the listeners that finished health metrics go to, read each time a metric is logged.
 */
fun interface HealthMetricListenersProvider {
    fun listeners(): List<HealthMetricListener>
}
