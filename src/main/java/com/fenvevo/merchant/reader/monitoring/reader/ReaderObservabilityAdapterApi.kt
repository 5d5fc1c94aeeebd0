/*
 * Contract for reader telemetry: exceptions by message, and events and metrics by name and string
 * tags.
 */
package com.fenvevo.merchant.reader.monitoring.reader

interface ReaderObservabilityAdapterApi {

    fun logException(message: String)

    fun logEvent(
        name: String,
        tags: Map<String, String>,
    )

    fun logMetric(
        name: String,
        tags: Map<String, String>,
    )
}
