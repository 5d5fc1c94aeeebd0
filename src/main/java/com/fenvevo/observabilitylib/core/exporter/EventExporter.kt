package com.fenvevo.observabilitylib.core.exporter

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.tracking.event.LogEvent

/**
 * EventExporter defines a custom event exporter for the [Logger].
 * An event exporter is responsible for exporting events to different destinations
 * customized by the exporter.
 */
interface EventExporter: Exporter {
    /**
     * Declared suspend, so implementations can call other suspending functions while exporting an
     * event.
     */
    suspend fun export(logEvent: LogEvent, exportContext: ExportContext)
}
