/*
 * Decorates a SpanExporter: export, flush and shutdown each log a debug line, then forward to the
 * wrapped exporter and return its result unchanged.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.signal

import com.fenvevo.android.logging.Log
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter

internal class DebuggableSpanExporter(
    private val delegateSpanExporter: SpanExporter,
) : SpanExporter {
    override fun export(spans: Collection<SpanData>): CompletableResultCode {
        // The isNotEmpty guard keeps first() from throwing on an empty batch; three spans log "3
        // spans [first: <name>]", zero spans log just "0 spans".
        Log.d(
            "export() called with: ${spans.size} spans${if (spans.isNotEmpty()) " [first: ${spans.first().name}]" else ""}",
        )
        return delegateSpanExporter.export(spans)
    }

    override fun flush(): CompletableResultCode {
        Log.d("flush() called")
        return delegateSpanExporter.flush()
    }

    override fun shutdown(): CompletableResultCode {
        Log.d("shutdown() called")
        return delegateSpanExporter.shutdown()
    }
}
