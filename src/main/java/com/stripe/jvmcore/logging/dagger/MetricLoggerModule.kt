package com.stripe.jvmcore.logging.dagger

/**
 * File-private default metrics file name, the same as MetricLoggerCollectorModule's default.
 */
private const val DEFAULT_METRICS_FILE = "metrics_wire"
