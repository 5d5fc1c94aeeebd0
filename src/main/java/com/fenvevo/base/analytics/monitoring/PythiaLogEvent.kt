package com.fenvevo.base.analytics.monitoring

/**
 * One log line for the monitoring backend.
 */
data class PythiaLogEvent(val message: String)
