package com.fenvevo.observabilitylib.instrumentation.span

import com.fenvevo.observabilitylib.tracking.trace.ThirdPartySpan

import io.opentelemetry.api.trace.Span

/**
 * An interface that represents a [ThirdPartySpan] which is backed by an OpenTelemetry [Span].
 */
public interface OtelThirdPartySpan : ThirdPartySpan {
    /**
     * The span may be null, for example before it is started.
     */
    public val span: Span?
}
