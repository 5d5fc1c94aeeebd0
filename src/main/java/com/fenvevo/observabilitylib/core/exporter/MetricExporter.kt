package com.fenvevo.observabilitylib.core.exporter

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.tracking.metric.LogMetric

/**
 * MetricExporter defines a custom metric exporter for the [Logger].
 * A metric exporter is responsible for exporting metrics to different destinations
 * customized by the exporter.
 */
interface MetricExporter: Exporter {
    /**
     * Called once per metric; declared suspend so implementations can await suspending work.
     */
    suspend fun export(logMetric: LogMetric, exportContext: ExportContext)
}
