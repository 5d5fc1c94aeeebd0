/*
 * Supplies metric parameters from baseInfo over the device information; the map is built once on
 * first read, which is also when the lazily injected device information is first resolved.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.MetricModifier
import dagger.Lazy
import javax.inject.Inject

internal class AppMetricModifier @Inject constructor(
    private val deviceInformation: Lazy<DeviceInformation>,
) : MetricModifier {
    override val parameters: Map<String, LogParameterValue> by lazy {
        baseInfo(deviceInformation.get())
    }
}
