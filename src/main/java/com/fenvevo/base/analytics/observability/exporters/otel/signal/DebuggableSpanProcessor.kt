/*
 * Wraps another OpenTelemetry SpanProcessor as a decorator for debugging. onStart and onEnd write
 * a debug line with the span's name before the delegate sees the span. Every other call returns
 * the delegate's own answer.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.signal

import com.fenvevo.android.logging.Log
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.ReadWriteSpan
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.SpanProcessor

/**
 * Logs each span's start and end, then forwards the call unchanged to the delegate processor.
 */
internal class DebuggableSpanProcessor(
    private val delegateSpanProcessor: SpanProcessor,
) : SpanProcessor {
    override fun onStart(parentContext: Context, span: ReadWriteSpan) {
        Log.d("onStart() called with: ${span.name}")
        delegateSpanProcessor.onStart(parentContext, span)
    }

    /**
     * Both flags mirror the delegate, so the SDK calls onStart and onEnd, and so logs, only when
     * the wrapped processor needs them.
     */
    override fun isStartRequired(): Boolean = delegateSpanProcessor.isStartRequired

    override fun onEnd(span: ReadableSpan) {
        Log.d("onEnd() called with: ${span.name}")
        delegateSpanProcessor.onEnd(span)
    }

    override fun isEndRequired(): Boolean = delegateSpanProcessor.isEndRequired

    override fun shutdown(): CompletableResultCode = delegateSpanProcessor.shutdown()

    override fun forceFlush(): CompletableResultCode = delegateSpanProcessor.forceFlush()
}
