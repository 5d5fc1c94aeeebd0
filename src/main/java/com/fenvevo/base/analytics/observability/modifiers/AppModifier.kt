/*
 * Supplies event, exception and trace parameters: baseInfo over the device information plus the
 * app version code, as an integer, under the build_version key.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import dagger.Lazy
import javax.inject.Inject

internal class AppModifier @Inject constructor(
    private val deviceInformation: Lazy<DeviceInformation>,
) : EventModifier, ExceptionModifier, TraceModifier {
    override val parameters: Map<String, LogParameterValue> by lazy {
        // Built once on first read; on a key clash the right-hand map wins, and both get() calls
        // return the same Dagger Lazy instance.
        baseInfo(deviceInformation.get()) +
            mapOf(
                "sumup.app.build_version" to
                    LogParameterValue.IntLiteral(
                        deviceInformation
                            .get()
                            .appVersionCode,
                    ),
            )
    }
}
