/*
 * Forwards reader exceptions, events and metrics to the qualified observability provider's
 * exception, event and metric loggers. Events and metrics keep their name unchanged, and each tag
 * value is passed through observabilityStringValueOrEmpty.
 */
package com.fenvevo.merchant.reader.monitoring.reader

import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.exception.LogException
import com.fenvevo.observabilitylib.tracking.metric.LogMetric

import javax.inject.Inject

class ReaderObservabilityAdapter @Inject constructor(
    @ReaderObservability private val observabilityProvider: ObservabilityProvider,
) : ReaderObservabilityAdapterApi {

    override fun logException(message: String) {
        // The message is written to the local log first. It is then wrapped in a new
        // IllegalStateException because LogException takes a throwable, so the logged stack trace
        // starts in this method, not at the caller.
        Log.e(message)
        observabilityProvider.exceptionLogger.logExceptionSupport(
            LogException(
                throwable = IllegalStateException(message),
            ),
        )
    }

    override fun logEvent(
        name: String,
        tags: Map<String, String>,
    ) {
        observabilityProvider.eventLogger.logEventSupport(
            LogEvent(
                name = name,
                tags = tags.mapValues { (_, value) -> value.observabilityStringValueOrEmpty() },
            ),
        )
    }

    override fun logMetric(
        name: String,
        tags: Map<String, String>,
    ) {
        observabilityProvider.metricLogger.logMetricSupport(
            LogMetric(
                name = name,
                tags = tags.mapValues { (_, value) -> value.observabilityStringValueOrEmpty() },
            ),
        )
    }
}
