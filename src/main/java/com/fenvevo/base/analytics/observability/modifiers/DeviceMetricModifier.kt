/*
 * Supplies metric parameters from the three-argument baseInfo: the lower-cased OS name, a device
 * kind chosen from the config flags with a tablet or phone fallback, and the major OS version,
 * computed once on first read.
 */
package com.fenvevo.base.analytics.observability.modifiers

import android.content.Context
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.MetricModifier
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

internal class DeviceMetricModifier @Inject constructor(
    private val deviceInformation: Lazy<DeviceInformation>,
    @param:ApplicationContext private val context: Context,
    private val configProvider: ConfigProvider,
) : MetricModifier {
    override val parameters: Map<String, LogParameterValue> by lazy {
        baseInfo(deviceInformation.get(), context, configProvider)
    }
}
