/*
 * Immutable metric event: a name plus typed parameters, empty by default.
 */
package com.fenvevo.observabilitylib.tracking.metric

import com.fenvevo.observabilitylib.core.LogParameterValue

data class LogMetric(
    val name: String,
    val parameters: Map<String, LogParameterValue> = emptyMap()
)
