/*
 * Sends each event through every configured exporter in list order with the shared export context.
 * logEvent suspends on the given dispatcher until the last exporter returns; logEventSupport
 * launches into a long-lived scope and returns at once.
 */
package com.fenvevo.observabilitylib.tracking.event

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.EventExporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EventLoggerImpl(
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val exportContext: ExportContext,
    private val exporters: List<EventExporter>,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatcher),
) : EventLogger {

    override suspend fun logEvent(logEvent: LogEvent) = withContext(coroutineDispatcher) {
        exportEvents(logEvent)
    }

    override fun logEventSupport(logEvent: LogEvent) {
        // With the default SupervisorJob scope, one failing launch does not cancel the scope, so
        // later events still export.
        coroutineScope.launch {
            exportEvents(logEvent)
        }
    }

    private suspend fun exportEvents(event: LogEvent) {
        if (exporters.isEmpty()) return

        exporters.forEach { exporter ->
            exporter.export(event, exportContext)
        }
    }
}
