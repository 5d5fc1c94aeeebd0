/*
 * Exposes remote-config booleans as feature flags, and each getter reads remote config again on
 * every access. Two of the flags are inverted: they count as enabled unless their "disabled" key
 * is true.
 */
package com.fenvevo.base.analytics.observability

import com.fenvevo.analyticskit.RemoteConfig

import javax.inject.Inject

/**
 * Provides information about which features of the analytics-logging library are enabled.
 *
 * These flags are backed by remote-config.
 */
class ObservabilityConfigProvider @Inject constructor(
    private val remoteConfig: RemoteConfig,
) {
    val isMetricsAsOtelSpansEnabled: Boolean
        get() = remoteConfig.boolForIdentifier("o11y_metrics_as_otel_spans_enabled")
    /**
     * Inverted: the library counts as enabled unless o11y_disabled is true. isOtelForLogsEnabled
     * below works the same way with its own key.
     */
    val isObservabilityLibEnabled: Boolean
        get() = !remoteConfig.boolForIdentifier("o11y_disabled")
    val isOtelForLogsEnabled: Boolean
        get() = !remoteConfig.boolForIdentifier("o11y_logs_otel_disabled")
    val isOtelForMetricsEnabled: Boolean
        get() = remoteConfig.boolForIdentifier("o11y_metrics_otel_enabled")
    /**
     * Uses the same key that OtelAppConfigurator checks before it builds the SDK or attaches
     * exporters.
     */
    val isOtelForTracesEnabled: Boolean
        get() = remoteConfig.boolForIdentifier("open_telemetry_enabled")
}
