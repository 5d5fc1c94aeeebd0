package com.fenvevo.observabilitylib

import com.fenvevo.observabilitylib.tracking.event.EventLogger
import com.fenvevo.observabilitylib.tracking.exception.ExceptionLogger
import com.fenvevo.observabilitylib.tracking.metric.MetricLogger
import com.fenvevo.observabilitylib.tracking.trace.Tracer

/**
 * An interface to access our observability loggers.
 */
public interface ObservabilityProvider {
    /**
     * Access the [EventLogger]
     */
    public fun getEventLogger(): EventLogger

    /**
     * Access the [ExceptionLogger]
     */
    public fun getExceptionLogger(): ExceptionLogger

    /**
     * Access the [MetricLogger]
     */
    public fun getMetricLogger(): MetricLogger

    /**
     * Access the [Tracer]
     */
    public fun getTracer(): Tracer
}
