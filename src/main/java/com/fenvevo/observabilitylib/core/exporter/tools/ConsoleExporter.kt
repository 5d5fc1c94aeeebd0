/*
 * Writes metrics, events, exceptions and span activity to Android logcat, with the export
 * context's log domain name as the tag. Each export method puts a name entry first, and for
 * exceptions an error entry too, followed by the item's own parameters. It then hands the map to
 * logDebug or logError, which merge in the context's domain and default modifiers and print the
 * raw values. Spans are not stored here: createThirdPartySpan returns a console span whose
 * callbacks only write log lines.
 */
package com.fenvevo.observabilitylib.core.exporter.tools

import android.util.Log
import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.exporter.EventExporter
import com.fenvevo.observabilitylib.core.exporter.ExceptionExporter
import com.fenvevo.observabilitylib.core.exporter.MetricExporter
import com.fenvevo.observabilitylib.core.exporter.TraceExporter
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.event.LogLevel
import com.fenvevo.observabilitylib.tracking.exception.LogException
import com.fenvevo.observabilitylib.tracking.metric.LogMetric
import com.fenvevo.observabilitylib.tracking.trace.Span
import com.fenvevo.observabilitylib.tracking.trace.ThirdPartySpan
import com.fenvevo.observabilitylib.tracking.trace.console.ConsoleThirdPartySpan
import com.fenvevo.observabilitylib.util.toMap

/**
 * Key for the item's name. Map plus keeps the right-hand value, so an item parameter also keyed
 * name replaces this entry.
 */
private const val NAME_KEY = "name"
private const val ERROR_KEY = "error"

class ConsoleExporter: MetricExporter, ExceptionExporter, EventExporter, TraceExporter {

    /**
     * Metrics are always written at debug level, since no level is checked on this path.
     */
    override suspend fun export(logMetric: LogMetric, exportContext: ExportContext) {
        val parameters =
            mapOf(NAME_KEY to LogParameterValue.StringLiteral(logMetric.name)) + logMetric.parameters

        logDebug(
            exportContext = exportContext,
            parameters = parameters
        )
    }

    override suspend fun export(logEvent: LogEvent, exportContext: ExportContext) {

        val parameters =
            mapOf(NAME_KEY to LogParameterValue.StringLiteral(logEvent.name)) + logEvent.parameters

        // Only INFO and ERROR produce output. Any other level reaches the else branch, and nothing
        // is logged for that event.
        when (logEvent.level){
            LogLevel.INFO -> {
                logDebug(
                    exportContext = exportContext,
                    parameters = parameters
                )
            }
            LogLevel.ERROR -> {
                logError(
                    exportContext = exportContext,
                    parameters = parameters
                )
            }
            else -> Unit
        }
    }

    override suspend fun export(logException: LogException, exportContext: ExportContext) {

        // A null exception name or a null error message becomes the text N/A, so both keys are
        // present before the exception's own parameters are added.
        val parameters = mapOf(
            NAME_KEY to LogParameterValue.StringLiteral(logException.name ?: "N/A") ,
            ERROR_KEY to LogParameterValue.StringLiteral(logException.error.message ?: "N/A")
        ) + logException.parameters

        logError(
            exportContext = exportContext,
            parameters = parameters
        )
    }

    private fun logSpan(exportContext: ExportContext, message: String) {
        Log.d(exportContext.logDomain.name, message)
    }

    /**
     * The creation line is logged at once. Start, end, parameter and event lines appear only when
     * the returned span invokes the matching callback, and all of them are logged at debug level
     * under the same tag.
     */
    override fun createThirdPartySpan(name: String, parentSpan: Span?, exportContext: ExportContext): ThirdPartySpan {
        logSpan(exportContext, "Create span: $name parentSpan: $parentSpan")
        return ConsoleThirdPartySpan(
            startSpan = { logSpan(exportContext, "Start span: $name") },
            endSpan = { logSpan(exportContext, "End span: $name") },
            setParametersToSpan = { parameters ->
                logSpan(
                    exportContext,
                    "Set Parameters span: name -> $name " +
                            "parameters -> $parameters"
                )
            },
            logSpanEvent = {
                logSpan(
                    exportContext,
                    "Log event span: name -> $name " +
                            "event -> ${it.name} " +
                            "Level -> ${it.level.name} " +
                            "parameters -> ${it.parameters} "
                )
            }
        )
    }

    private fun logDebug(
        exportContext: ExportContext,
        parameters: Map<String, LogParameterValue>
    ) {
        // On duplicate keys the later map wins, so default modifiers override domain modifiers,
        // which override the item's parameters. For example, name x in parameters and name y in
        // domain modifiers prints name y.
        val rawParameters = (parameters
                + exportContext.domainModifiers.toMap()
                + exportContext.defaultModifiers.toMap())
            .mapValues { (_, value) ->
                value.rawValue
            }

        Log.d(exportContext.logDomain.name, rawParameters.toString())
    }

    /**
     * Performs the same merge and override order as logDebug, but writes with Log.e so the line
     * has error priority.
     */
    private fun logError(
        exportContext: ExportContext,
        parameters: Map<String, LogParameterValue>
    ) {
        val rawParameters = (parameters
                + exportContext.domainModifiers.toMap()
                + exportContext.defaultModifiers.toMap())
            .mapValues { (_, value) ->
                value.rawValue
            }

        Log.e(exportContext.logDomain.name, rawParameters.toString())
    }
}
