/*
 * Implements the OpenTelemetry configurator without an SDK: otelSDK always reads null, and
 * attaching heavy exporters does nothing.
 */
package com.fenvevo.merchant.reader.tracking.stub

import com.fenvevo.base.analytics.observability.exporters.otel.OtelConfigurator
import io.opentelemetry.sdk.OpenTelemetrySdk
import javax.inject.Inject

class OtelConfiguratorStub @Inject constructor() : OtelConfigurator {

    override val otelSDK: OpenTelemetrySdk?
        get() = null

    override fun attachHeavyOtelExporters() = Unit
}
