package com.fenvevo.base.analytics.observability.exporters.otel

import io.opentelemetry.sdk.OpenTelemetrySdk

interface OtelConfigurator {

    /** Phase 2: points the queue dispatchers at OTLP HTTP exporters. Safe to call multiple times. */
    fun attachHeavyOtelExporters()

    /**
     * Returns null when OpenTelemetry is disabled by remote config.
     */
    fun getOtelSDK(): OpenTelemetrySdk?
}
