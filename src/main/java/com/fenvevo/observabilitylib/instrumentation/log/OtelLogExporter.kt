/*
 * Turns log events and exceptions into OpenTelemetry log records. Each export merges the item's
 * parameters, a message map built from its name or error, and the export context's parameters,
 * converts them with toOtelAttributes and emits one record stamped with the current time.
 */
package com.fenvevo.observabilitylib.instrumentation.log

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.exporter.EventExporter
import com.fenvevo.observabilitylib.core.exporter.ExceptionExporter
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toMap
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toOtelAttributes
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.event.LogLevel
import com.fenvevo.observabilitylib.tracking.exception.LogException

import io.opentelemetry.api.logs.Logger
import io.opentelemetry.api.logs.Severity

import java.time.Instant

internal class OtelLogExporter(private val logger: Logger) : EventExporter, ExceptionExporter {

    override suspend fun export(logEvent: LogEvent, exportContext: ExportContext) {
        // Later maps win on duplicate keys: a parameter called name is replaced by the event name,
        // and context parameters replace both.
        val attributes = (logEvent.parameters + logEvent.getLogMessageMap() + exportContext.toMap())
            .toOtelAttributes()

        logger.logRecordBuilder()
            .setTimestamp(Instant.now())
            .setAllAttributes(attributes)
            .setSeverity(logEvent.level.toSeverity())
            .emit()
    }

    override suspend fun export(logException: LogException, exportContext: ExportContext) {
        // No record is emitted when the exception has neither a name nor an error message.
        val logMessageMap = logException.getLogMessageMap() ?: return
        val attributes = (logException.parameters + logMessageMap + exportContext.toMap())
            .toOtelAttributes()

        // Exceptions are always emitted at ERROR severity, whatever their content.
        logger.logRecordBuilder()
            .setTimestamp(Instant.now())
            .setAllAttributes(attributes)
            .setSeverity(Severity.ERROR)
            .emit()
    }

    private fun LogLevel.toSeverity() = when (this) {
        LogLevel.INFO -> Severity.INFO
        LogLevel.ERROR -> Severity.ERROR
    }

    private fun LogEvent.getLogMessageMap(): Map<String, LogParameterValue> {
        return mapOf(LOG_MESSAGE_KEY to LogParameterValue.StringLiteral(name))
    }

    private fun LogException.getLogMessageMap(): Map<String, LogParameterValue>? {
        // The name is preferred for the message; error_description is added whenever the error has
        // a message, so with a null name and the message timeout both keys hold timeout.
        val logMessage = name ?: error.message ?: return null
        return buildMap {
            put(LOG_MESSAGE_KEY, LogParameterValue.StringLiteral(logMessage))
            error.message
                ?.let { put(LOG_ERROR_DESCRIPTION, LogParameterValue.StringLiteral(it)) }
        }
    }
}
