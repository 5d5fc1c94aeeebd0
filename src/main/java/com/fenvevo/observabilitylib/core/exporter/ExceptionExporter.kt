package com.fenvevo.observabilitylib.core.exporter

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.tracking.exception.LogException

/**
 * ExceptionExporter defines a custom exception exporter for the [Logger].
 * An exception exporter is responsible for exporting exceptions to different destinations
 * customized by the exporter.
 */
interface ExceptionExporter: Exporter {
    /**
     * Suspending like the other exporters; exportContext supplies the log domain and modifiers to
     * attach.
     */
    suspend fun export(logException: LogException, exportContext: ExportContext)
}
