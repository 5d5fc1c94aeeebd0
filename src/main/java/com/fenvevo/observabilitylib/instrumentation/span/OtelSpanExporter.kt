/*
 * Creates unstarted OpenTelemetry-backed spans whose parent comes from an existing span's
 * OpenTelemetry counterpart and whose attributes come from the export context.
 */
package com.fenvevo.observabilitylib.instrumentation.span

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.TraceExporter
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toMap
import com.fenvevo.observabilitylib.tracking.trace.Span
import com.fenvevo.observabilitylib.tracking.trace.ThirdPartySpan

import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context

internal class OtelSpanExporter(
    private val tracer: Tracer,
) : TraceExporter {

    override fun createThirdPartySpan(
        name: String,
        parentSpan: Span?,
        exportContext: ExportContext,
    ): ThirdPartySpan {
        // Only the parent's first OtelThirdPartySpan is used, and only once it has started;
        // otherwise the builder keeps its default parent.
        val spanBuilder = tracer.spanBuilder(name)
            .apply {
                // Not all parent could come from OTel.
                val parent = (parentSpan?.thirdPartySpans ?: emptyList())
                    .filterIsInstance<OtelThirdPartySpan>()
                    .firstOrNull()

                parent?.span?.let { span ->
                    setParent(Context.current().with(span))
                }
            }

        // The span is not started here, so these parameters go onto the builder and apply when
        // start is called.
        return OtelThirdPartySpanImpl(spanBuilder).apply {
            setParameters(exportContext.toMap())
        }
    }
}
