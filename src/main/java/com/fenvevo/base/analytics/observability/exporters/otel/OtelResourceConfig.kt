/*
 * Builds two OpenTelemetry Resources from modifier parameters: one from the app and device
 * modifiers, and one from their metric counterparts. Both also get a fixed service.repo entry.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import com.fenvevo.base.analytics.observability.modifiers.AppMetricModifier
import com.fenvevo.base.analytics.observability.modifiers.AppModifier
import com.fenvevo.base.analytics.observability.modifiers.DeviceMetricModifier
import com.fenvevo.base.analytics.observability.modifiers.DeviceModifier
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toOtelAttributes
import io.opentelemetry.sdk.resources.Resource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope keeps one instance per injection component.
 */
@Singleton
internal class OtelResourceConfig @Inject constructor(
    private val appModifier: AppModifier,
    private val deviceModifier: DeviceModifier,
    private val appMetricModifier: AppMetricModifier,
    private val deviceMetricModifier: DeviceMetricModifier,
) {
    /**
     * In the + chain, later maps override earlier ones on a shared key. So the device modifier's
     * value beats the app modifier's, and the static service.repo beats both.
     */
    fun buildResources(): Resource = Resource.create(
        (appModifier.parameters + deviceModifier.parameters + getStaticResourceAttributes()).toOtelAttributes(),
    )

    /**
     * This follows the same override order as buildResources, using the metric modifiers.
     */
    fun buildMetricResources(): Resource = Resource.create(
        (appMetricModifier.parameters + deviceMetricModifier.parameters + getStaticResourceAttributes()).toOtelAttributes(),
    )

    private fun getStaticResourceAttributes(): Map<String, LogParameterValue> = mapOf(
        "service.repo" to LogParameterValue.StringLiteral("Android-Merchant"),
    )
}
