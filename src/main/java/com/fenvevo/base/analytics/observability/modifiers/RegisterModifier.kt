/*
 * Tags exceptions, events and traces with the value from getDeviceSerial, but only when the
 * configuration marks the app as a register app.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.core.system.config.ConfigProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import javax.inject.Inject

class RegisterModifier @Inject constructor(
    private val configProvider: ConfigProvider
) : ExceptionModifier, EventModifier, TraceModifier {
    override val parameters: Map<String, LogParameterValue> get() {
        // Outside register apps the map is empty, so the serial key is absent rather than blank.
        if (!configProvider.isRegisterApp) return emptyMap()
        return mapOf(
            "sumup.register.serial" to LogParameterValue.StringLiteral(getDeviceSerial())
        )
    }
}
