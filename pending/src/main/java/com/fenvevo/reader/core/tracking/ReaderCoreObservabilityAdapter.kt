/*
 * Forwards reader-core events, exceptions and metrics to the observability provider injected under
 * the ReaderCoreObservability qualifier. Each call is wrapped in the provider's own LogEvent,
 * LogException or LogMetric type and handed to the matching logger.
 */
package com.fenvevo.reader.core.tracking

import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.exception.LogException
import com.fenvevo.observabilitylib.tracking.metric.LogMetric
import com.fenvevo.reader.core.di.ReaderCoreObservability
import javax.inject.Inject

class ReaderCoreObservabilityAdapter @Inject constructor(
    @ReaderCoreObservability private val observabilityProvider: ObservabilityProvider
) : ReaderCoreObservabilityAdapterApi {
    /**
     * Tag values go through observabilityStringValueOrEmpty before they are sent, while keys are
     * kept as they are. An empty map yields an event with no tags.
     */
    override fun logEvent(name: String, tags: Map<String, String>) {
        Log.v("logEvent() called with $name")
        observabilityProvider.eventLogger.logEventSupport(
            LogEvent(
                name = name,
                tags = tags.mapValues {
                    // This will guarantee the tag value will never be null.
                    observabilityStringValueOrEmpty(it.value)
                }
            )
        )
    }

    /**
     * The message is wrapped in an IllegalStateException that is built but not thrown, so its
     * stack trace is captured here, with the caller one frame below.
     */
    override fun logException(message: String) {
        observabilityProvider.exceptionLogger.logExceptionSupport(
            LogException(
                throwable = IllegalStateException(message)
            )
        )
    }

    /**
     * Works like logEvent but sends to the metric logger; both write a verbose local log line with
     * the name only, not the tags.
     */
    override fun logMetric(name: String, tags: Map<String, String>) {
        Log.v("logMetric() called with $name")
        observabilityProvider.metricLogger.logMetricSupport(
            LogMetric(
                name = name,
                tags = tags.mapValues {
                    // This will guarantee the tag value will never be null.
                    observabilityStringValueOrEmpty(it.value)
                }
            )
        )
    }
}
