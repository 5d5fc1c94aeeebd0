/*
 * Supplies event, exception and trace parameters describing the device: baseInfo's OS type, device
 * kind and major OS version, plus device id, model, manufacturer, preferred ABI and full OS
 * version, and a terminal id when configProvider.isAdyenApp is set. All of it, the terminal id
 * included, is computed once on first read of parameters, so later changes to config flags or the
 * device name are not reflected.
 */
package com.fenvevo.base.analytics.observability.modifiers

import android.content.Context
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

internal class DeviceModifier @Inject constructor(
    private val deviceInformation: Lazy<DeviceInformation>,
    @param:ApplicationContext private val context: Context,
    private val configProvider: ConfigProvider,
) : EventModifier, ExceptionModifier, TraceModifier {
    override val parameters: Map<String, LogParameterValue> by lazy {
        // The shown keys do not overlap, so the + only merges; a systemVersion of "14.1" yields
        // os.version.major "14" and os.version "14.1".
        baseInfo(deviceInformation.get(), context, configProvider) +
            mapOf(
                "device.id" to LogParameterValue.StringLiteral(deviceInformation.get().deviceId),
                "device.model.identifier" to LogParameterValue.StringLiteral(deviceInformation.get().deviceModel),
                "device.manufacturer" to LogParameterValue.StringLiteral(deviceInformation.get().deviceManufacturer),
                "device.supported_abis" to deviceInformation.get().preferredAbi.observabilityStringValueOrEmpty(),
                "os.version" to LogParameterValue.StringLiteral(deviceInformation.get().systemVersion),
            ) + adyenTerminalInfo()
    }

    private fun adyenTerminalInfo(): Map<String, LogParameterValue> {
        // A terminal id is added only when isAdyenApp is set and the user-defined device name is
        // non-blank.
        if (!configProvider.isAdyenApp) return emptyMap()

        val userDefinedDeviceName = deviceInformation.get().userDefinedDeviceName
        // A blank or whitespace-only name adds no key rather than an empty terminal id.
        if (userDefinedDeviceName.isBlank()) return emptyMap()

        return mapOf(
            "sumup.terminal.id" to LogParameterValue.StringLiteral(userDefinedDeviceName),
        )
    }
}
