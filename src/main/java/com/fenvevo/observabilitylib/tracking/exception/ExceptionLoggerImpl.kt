/*
 * Sends a logged exception, with one shared export context, to each exporter in turn, either while
 * the caller suspends or in a background scope.
 */
package com.fenvevo.observabilitylib.tracking.exception

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.ExceptionExporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ExceptionLoggerImpl(
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val exportContext: ExportContext,
    private val exporters: List<ExceptionExporter>,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatcher),
) : ExceptionLogger {
    override suspend fun logException(logException: LogException) {
        // Suspends the caller until every exporter finishes, so an exporter's exception reaches
        // the caller.
        withContext(coroutineDispatcher) {
            exportExceptions(logException)
        }
    }

    override fun logExceptionSupport(logException: LogException) {
        // Returns at once, and the launched job is dropped.
        coroutineScope.launch {
            exportExceptions(logException)
        }
    }

    private suspend fun exportExceptions(logException: LogException) {
        if (exporters.isEmpty()) {
            return
        }
        // Exporters run one after another, so an exception from one skips those after it.
        exporters.forEach { exporter ->
            exporter.export(
                logException = logException,
                exportContext = exportContext
            )
        }
    }
}
