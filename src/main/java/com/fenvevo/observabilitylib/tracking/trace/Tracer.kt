/*
 * Creates named spans, optionally nested under a parent span.
 */
package com.fenvevo.observabilitylib.tracking.trace

public interface Tracer {
    public fun createSpan(name: String, parentSpan: Span? = null): Span
}
