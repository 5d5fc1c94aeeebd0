@file:JvmName("DeviceModifierKt")

package com.fenvevo.base.analytics.observability.modifiers

import android.content.Context
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.designbase.R
import com.fenvevo.observabilitylib.core.LogParameterValue

/**
 * Common data which exist everywhere.
 */
internal fun baseInfo(
    deviceInformation: DeviceInformation,
    context: Context,
    configProvider: ConfigProvider,
): Map<String, LogParameterValue> =
    mapOf(
        "os.type" to LogParameterValue.StringLiteral(deviceInformation.systemName.lowercase()),
        "sumup.device.kind" to
            LogParameterValue.StringLiteral(
                if (configProvider.isRegisterPlus) {
                    "register_plus"
                } else if (configProvider.isRegisterApp) {
                    "register"
                } else if (configProvider.isTerminalApp) {
                    "terminal"
                } else if (configProvider.isAdyenApp) {
                    "adyen"
                } else if (context.resources.getBoolean(R.bool.isTablet)) {
                    "tablet"
                } else {
                    "phone"
                },
            ),
        "os.version.major" to
            deviceInformation.systemVersion
                .split(".")
                .firstOrNull()
                .observabilityStringValueOrEmpty(),
    )
