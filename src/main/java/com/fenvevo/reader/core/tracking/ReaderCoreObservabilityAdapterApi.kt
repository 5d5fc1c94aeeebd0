/*
 * Declares the event, exception and metric logging calls the reader core reports through.
 */
package com.fenvevo.reader.core.tracking

interface ReaderCoreObservabilityAdapterApi {

    fun logEvent(name: String, tags: Map<String, String>)

    fun logException(message: String)

    fun logMetric(name: String, tags: Map<String, String>)
}
