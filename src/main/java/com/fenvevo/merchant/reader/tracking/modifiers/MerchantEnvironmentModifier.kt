/*
 * Builds the log parameters attached to exceptions, events and traces. baseInfo supplies the
 * server environment and merchant country, and the modifier adds the merchant code and business
 * category code. The map is computed on the first access to parameters, and the lazily injected
 * providers are only resolved then.
 */
package com.fenvevo.merchant.reader.tracking.modifiers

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

    /**
     * The values are fixed at the first read, so later changes to the merchant details or the
     * environment do not show up here.
     */
    override val parameters: Map<String, LogParameterValue> by lazy {
        baseInfo(
            environmentHandler = environmentHandler.get(),
            userDetailsProvider = userDetailsProvider.get()
        ) + mapOf(
            "sumup.merchant.code" to
                userDetailsProvider.get().merchantCode.observabilityStringValueOrEmpty(),
            "sumup.merchant.mcc" to
                userDetailsProvider.get().businessCategoryCode.observabilityStringValueOrEmpty(),
        )
    }
}

internal fun baseInfo(
    environmentHandler: EnvironmentHandler,
    userDetailsProvider: UserDetailsProvider
): Map<String, LogParameterValue> {
    // Only the first character is uppercased, so a constant named live gives Live while one named
    // LIVE is unchanged.
    val environmentString =
        environmentHandler.currentEnvironment.name.replaceFirstChar { it.uppercase() }
    return mapOf(
        "sumup.server.environment" to LogParameterValue.StringLiteral(environmentString),
        "sumup.merchant.country" to userDetailsProvider.businessCountryCode.observabilityStringValueOrEmpty(),
    )
}
