/*
 * Tracks spans open for network tracing and exposes the current one, if any.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.span

import com.fenvevo.observabilitylib.tracking.trace.Span

interface NetworkTracingSpanController {
    fun activate(span: Span)
    fun activeSpan(): Span?
    fun deactivate(span: Span)
}
