/*
 * Declares exporters that create a ThirdPartySpan for a name, an optional parent span and an
 * export context.
 */
package com.fenvevo.observabilitylib.core.exporter

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.tracking.trace.Span
import com.fenvevo.observabilitylib.tracking.trace.ThirdPartySpan

interface TraceExporter: Exporter {
    fun createThirdPartySpan(name: String, parentSpan: Span? = null, exportContext: ExportContext): ThirdPartySpan
}
