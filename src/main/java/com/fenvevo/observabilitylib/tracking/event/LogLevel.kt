/*
 * Severity carried by each LogEvent; events default to INFO.
 */
package com.fenvevo.observabilitylib.tracking.event

enum class LogLevel {
    INFO,
    ERROR,
}
