/*
 * Records each metric as a span that ends as soon as it starts. The span is named after the metric
 * and carries the export context, the metric parameters and a marker attribute.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.MetricExporter
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toMap
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toOtelAttributes
import com.fenvevo.observabilitylib.tracking.metric.LogMetric
import io.opentelemetry.api.trace.Tracer

private const val IS_SPAN_FROM_METRIC_ATTRIBUTE_KEY = "is_span_from_metric"

/**
 * Exporter that creates span for any metric received.
 */
internal class OtelMetricToSpanExporter(
    private val tracer: Tracer,
) : MetricExporter {
    override suspend fun export(
        logMetric: LogMetric,
        exportContext: ExportContext,
    ) {
        // setNoParent makes every such span a root span, even when a span is current. On a key
        // clash, the metric parameter overrides the export context value because the right-hand
        // map wins in +.
        tracer.spanBuilder(logMetric.name)
            .setNoParent()
            .setAllAttributes(
                (exportContext.toMap() + logMetric.parameters)
                    .toOtelAttributes(),
            )
            .setAttribute(IS_SPAN_FROM_METRIC_ATTRIBUTE_KEY, true)
            .startSpan()
            .end()
    }
}
