/*
 * Builds the parameter map that exceptions, events and traces receive: server environment and
 * merchant country from baseInfo, plus merchant code and category code, all read through dagger
 * Lazy providers each time parameters is read.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.core.system.environment.EnvironmentHandler
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import dagger.Lazy
import javax.inject.Inject

class MerchantEnvironmentModifier @Inject constructor(
    private val userDetailsProvider: Lazy<UserDetailsProvider>,
    private val environmentHandler: Lazy<EnvironmentHandler>,
) : ExceptionModifier, EventModifier, TraceModifier {
    override val parameters: Map<String, LogParameterValue> get() {
        // The two maps share no keys, so plus simply joins them; Lazy.get returns the same
        // provider instance on all three calls.
        return baseInfo(environmentHandler.get(), userDetailsProvider.get()) + mapOf(
            "sumup.merchant.code" to userDetailsProvider.get().merchantCode.observabilityStringValueOrEmpty(),
            "sumup.merchant.mcc" to userDetailsProvider.get().businessCategoryCode.observabilityStringValueOrEmpty()
        )
    }
}

internal fun baseInfo(
    environmentHandler: EnvironmentHandler,
    userDetailsProvider: UserDetailsProvider
): Map<String, LogParameterValue> {
    // Only the first character of the environment name is uppercased: "staging" becomes "Staging",
    // "STAGING" is unchanged, and an empty name stays empty.
    return mapOf(
        "sumup.server.environment" to environmentHandler.currentEnvironment.name
            .replaceFirstChar { it.uppercase() }
            .let { LogParameterValue.StringLiteral(it) },
        "sumup.merchant.country" to userDetailsProvider.businessCountryCode.observabilityStringValueOrEmpty()
    )
}
