/*
 * Attaches the time of the last successful remote config fetch, as a long, to exceptions, events
 * and traces.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import javax.inject.Inject

class RemoteConfigModifier @Inject constructor(
    private val remoteConfig: RemoteConfig,
) : ExceptionModifier, EventModifier, TraceModifier {
    /**
     * The value is read from RemoteConfig each time parameters is read, so it follows later
     * fetches without re-injection.
     */
    override val parameters: Map<String, LogParameterValue> get() {
        return mapOf(
            "firebase.remote_config_last_fetch_time" to
                LogParameterValue.LongLiteral(remoteConfig.lastSuccessfulFetchTimeMillis())
        )
    }
}
