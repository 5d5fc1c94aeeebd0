/*
 * Supplies metric parameters from baseInfo over the environment handler and the user details
 * provider.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.core.system.environment.EnvironmentHandler
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.MetricModifier
import dagger.Lazy
import javax.inject.Inject

internal class MerchantEnvironmentMetricModifier @Inject constructor(
    private val userDetailsProvider: Lazy<UserDetailsProvider>,
    private val environmentHandler: Lazy<EnvironmentHandler>,
) : MetricModifier {
    /**
     * Recomputed on every read, so values taken from both providers are fetched anew each time;
     * each Lazy creates its instance once, on first get().
     */
    override val parameters: Map<String, LogParameterValue>
        get() = baseInfo(environmentHandler.get(), userDetailsProvider.get())
}
