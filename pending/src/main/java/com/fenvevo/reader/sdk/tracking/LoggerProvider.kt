package com.fenvevo.reader.sdk.tracking

import com.fenvevo.base.analytics.observability.ObservabilityOwner
import com.fenvevo.observabilitylib.ObservabilityFactory
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.event.LogLevel
import javax.inject.Inject

/**
 * Provides logging capabilities for the Reader SDK components.
 *
 * Offers structured logging with error and info levels.
 *
 * All log events are routed to the "hardware.reader-sdk"
 * namespace with hardware observability ownership.
 */
internal class LoggerProvider @Inject constructor() {

    /**
     * Resolved on each log call rather than held in a field, so every event goes to whatever
     * provider the factory returns at that moment.
     */
    private fun observabilityProvider(): ObservabilityProvider =
        ObservabilityFactory.getProvider(
            LOGGER_NAME,
            ObservabilityOwner.hardwareKraken
        )

    /**
     * Logs an error event with the specified name and parameters.
     *
     * @param eventName The name of the error event to be tracked
     * @param parameters Map containing parameters to be associated with the event
     */
    fun logErrorEvent(eventName: String, parameters: Map<String, LogParameterValue>) {
        // Same path as logInfoEvent; only the level passed to LogEvent differs.
        observabilityProvider().eventLogger.logEventSupport(LogEvent(eventName, parameters, LogLevel.ERROR))
    }

    /**
     * Logs an info event with the specified name and parameters.
     *
     * @param eventName The name of the info event to be tracked
     * @param parameters Map containing parameters to be associated with the event
     */
    fun logInfoEvent(eventName: String, parameters: Map<String, LogParameterValue>) {
        observabilityProvider().eventLogger.logEventSupport(LogEvent(eventName, parameters, LogLevel.INFO))
    }
}

/**
 * Every event from this class is logged under this name, at both levels.
 */
private const val LOGGER_NAME = "hardware.reader-sdk"
