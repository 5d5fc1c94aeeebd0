/*
 * Asks every configured exporter for a span with the same name, parent and shared export context.
 */
package com.fenvevo.observabilitylib.tracking.trace

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.TraceExporter

public class TracerImpl(
    private val exportContext: ExportContext,
    private val exporters: List<TraceExporter>,
) : Tracer {
    override fun createSpan(name: String, parentSpan: Span?): Span {
        val thirdPartySpans = exporters.map { exporter ->
            exporter.createThirdPartySpan(name, parentSpan, exportContext)
        }
        // Parameters start empty, so they reach exporter spans only when assigned later.
        return SpanImpl(name, parentSpan, thirdPartySpans)
    }
}
