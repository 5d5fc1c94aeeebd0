/*
 * Builds the app-level attributes attached to observability log records from device information.
 */
@file:JvmName("AppModifierKt")

package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.LogParameterValue.StringLiteral

/**
 * Returns a read-only three-entry map; the service name is constant, so only the version and
 * bundle identifier vary with the input.
 */
internal fun baseInfo(deviceInformation: DeviceInformation): Map<String, LogParameterValue> {
    return mapOf(
        "sumup.app.version" to StringLiteral(deviceInformation.appVersionName),
        "sumup.app.id" to StringLiteral(deviceInformation.bundleIdentifier),
        "service.name" to StringLiteral("merchant-app"),
    )
}
