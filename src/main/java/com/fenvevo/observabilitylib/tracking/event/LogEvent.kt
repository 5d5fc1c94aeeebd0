/*
 * Event record: a name, parameters that default to none, and INFO level unless set.
 */
package com.fenvevo.observabilitylib.tracking.event

import com.fenvevo.observabilitylib.core.LogParameterValue

data class LogEvent(
    val name: String,
    val parameters: Map<String, LogParameterValue> = emptyMap(),
    val level: LogLevel = LogLevel.INFO,
)
