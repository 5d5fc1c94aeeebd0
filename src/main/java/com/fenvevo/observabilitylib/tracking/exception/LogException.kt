package com.fenvevo.observabilitylib.tracking.exception

import com.fenvevo.observabilitylib.core.LogParameterValue

/**
 * Contains all the parameters used to log an exception.
 *
 * @param error Error to be logged.
 * @param name Optional name for the exception's tracing event.
 * @param parameters Additional parameters attached to the tracing event.
 */
public data class LogException(
    val name: String? = null,
    val error: Throwable,
    val parameters: Map<String, LogParameterValue> = emptyMap(),
)
