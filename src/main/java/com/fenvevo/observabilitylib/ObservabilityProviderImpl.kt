/*
 * Bundles the four loggers behind the ObservabilityProvider interface; ObservabilityManager
 * creates and caches instances of this class.
 */
package com.fenvevo.observabilitylib

import com.fenvevo.observabilitylib.tracking.event.EventLogger
import com.fenvevo.observabilitylib.tracking.exception.ExceptionLogger
import com.fenvevo.observabilitylib.tracking.metric.MetricLogger
import com.fenvevo.observabilitylib.tracking.trace.Tracer

/**
 * The loggers are fixed at construction, so each getter returns the same instance on every call.
 */
internal class ObservabilityProviderImpl(
    private val eventLogger: EventLogger,
    private val exceptionLogger: ExceptionLogger,
    private val metricLogger: MetricLogger,
    private val tracer: Tracer,
) : ObservabilityProvider {

    override fun getEventLogger(): EventLogger {
        return eventLogger
    }

    override fun getExceptionLogger(): ExceptionLogger {
        return exceptionLogger
    }

    override fun getMetricLogger(): MetricLogger {
        return metricLogger
    }

    override fun getTracer(): Tracer {
        return tracer
    }
}
