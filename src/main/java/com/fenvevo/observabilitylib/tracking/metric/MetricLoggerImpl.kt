/*
 * Sends each metric to every configured exporter after dropping parameters whose keys look like
 * identifiers. Both public entry points run the same private export step. The suspending one runs
 * it on the injected dispatcher and waits for it. The other launches it in the held scope and
 * returns at once. Filtering happens once per metric, and the filtered copy goes to each exporter
 * in list order with the shared export context.
 */
package com.fenvevo.observabilitylib.tracking.metric

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.MetricExporter
import com.fenvevo.observabilitylib.util.ConsoleWrapper
import com.fenvevo.observabilitylib.util.ConsoleWrapperImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MetricLoggerImpl(
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val exportContext: ExportContext,
    private val exporters: List<MetricExporter>,
    private val consoleWrapper: ConsoleWrapper = ConsoleWrapperImpl(),
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatcher),
) : MetricLogger {
    override suspend fun logMetric(logMetric: LogMetric) {
        // The caller stays suspended until all exporters have returned, and an exception from an
        // exporter reaches the caller.
        withContext(coroutineDispatcher) {
            exportMetrics(logMetric)
        }
    }

    override fun logMetricSupport(logMetric: LogMetric) {
        // With the default scope's SupervisorJob, one failed launch does not cancel the others;
        // the caller never sees the failure.
        coroutineScope.launch { exportMetrics(logMetric) }
    }

    private suspend fun exportMetrics(logMetric: LogMetric) {
        // No exporters means no filtering and no debug logs.
        if (exporters.isEmpty()) return
        val processedMetric = filterHighCardinalityParameters(logMetric)
        exporters.forEach { exporter ->
            exporter.export(processedMetric, exportContext)
        }
    }

    /**
     * Filters out high cardinality parameters whose keys:
     * - Contain "identifier" (case insensitive)
     * - Have a segment "id" when split on '_', '.' or '-' (case insensitive)
     * - End with "Id" or "ID"
     */
    private fun filterHighCardinalityParameters(logMetric: LogMetric): LogMetric {
        val filteredParameters = logMetric.parameters.toMutableMap()
        val parametersToRemove = mutableListOf<String>()

        // Keys are collected first and removed after the loop, so the map is not changed while its
        // keys are being iterated.
        filteredParameters.keys.forEach { key ->
            val lowerKey = key.lowercase()
            // Example: "userId" matches by suffix, and "user_id" and "order.ID" match by segment.
            // "valid" is kept because its only segment is "valid" and it ends in lowercase "id".
            val shouldFilter = lowerKey.contains("identifier") ||
                    lowerKey.split('_', '.', '-').contains("id") ||
                    key.endsWith("Id") ||
                    key.endsWith("ID")

            if (shouldFilter) {
                parametersToRemove.add(key)
                consoleWrapper.logDebug(
                    exportContext.logDomain.name,
                    "Filtering high cardinality parameter: $key"
                )
            }
        }

        parametersToRemove.forEach { key ->
            filteredParameters.remove(key)
        }

        // Only the parameters change; the name is kept and the caller's metric is left unmodified.
        return logMetric.copy(parameters = filteredParameters)
    }
}
