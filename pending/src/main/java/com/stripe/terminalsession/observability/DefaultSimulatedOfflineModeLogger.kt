/*
 * Logs each simulated offline mode change as a structured event, including how long the mode
 * stayed enabled. enabledAtMs is set when the first non-default configuration arrives. It is kept
 * across later non-default ones, so the duration counts from that first enable. Returning to
 * DEFAULT, or connecting a livemode reader, reports the elapsed time and clears the start.
 */
package com.stripe.terminalsession.observability

import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.SimulatedOfflineModeEvent
import com.stripe.stripeterminal.external.models.SimulatedOfflineModeConfiguration
import com.stripe.time.Clock

class DefaultSimulatedOfflineModeLogger(
    private val structuredEventLogger: StructuredEventLogger,
    private val clock: Clock,
) : SimulatedOfflineModeLogger {
    /**
     * Null when simulated offline mode has not been enabled since the last reset.
     */
    private var enabledAtMs: Long? = null

    override fun onConfigurationChanged(configuration: SimulatedOfflineModeConfiguration) {
        // Any change back to DEFAULT counts as a manual reset, even if the mode was never enabled.
        val isReset = configuration == SimulatedOfflineModeConfiguration.DEFAULT
        val enabledDurationMs = if (isReset) {
            // For example, enabled at 1000 and reset at 4500 gives 3500. With no start recorded,
            // the duration is null.
            enabledAtMs?.let { clock.currentTimeMillis() - it }
        } else {
            null
        }

        // Keeping an existing start means switching between two non-default configurations does
        // not restart the timer.
        enabledAtMs = when {
            isReset -> null
            else -> enabledAtMs ?: clock.currentTimeMillis()
        }

        val simulatedOfflineModeEvent = SimulatedOfflineModeEvent(
            sdk_offline_mode = configuration.sdkOfflineMode.toProto(),
            reader_offline_mode = configuration.readerOfflineMode.toProto(),
            reset_trigger = if (isReset) {
                SimulatedOfflineModeEvent.ResetTrigger.MANUAL
            } else {
                SimulatedOfflineModeEvent.ResetTrigger.RESET_TRIGGER_UNSPECIFIED
            },
            enabled_duration_ms = enabledDurationMs,
        )
        structuredEventLogger.log(
            EventData(simulated_offline_mode = simulatedOfflineModeEvent),
            LOGGER_NAME,
        )
    }

    override fun onLivemodeReaderConnected() {
        val disabled = SimulatedOfflineModeEvent.SimulatedOfflineMode.DISABLED

        // Reports both modes as disabled whatever the current configuration is.
        structuredEventLogger.log(
            EventData(
                simulated_offline_mode = SimulatedOfflineModeEvent(
                    sdk_offline_mode = disabled,
                    reader_offline_mode = disabled,
                    reset_trigger = SimulatedOfflineModeEvent.ResetTrigger.LIVEMODE_READER_CONNECTED,
                    enabled_duration_ms = enabledAtMs?.let { clock.currentTimeMillis() - it },
                ),
            ),
            LOGGER_NAME,
        )

        // Cleared only after logging, so the reported duration uses the old start.
        enabledAtMs = null
    }

    companion object {
        const val LOGGER_NAME = "DefaultSimulatedOfflineModeLogger"
    }
}
