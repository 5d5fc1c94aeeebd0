/*
 * Tags events, exceptions and traces with the string form of the current locale under locale.id.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.core.datetime.utils.LocaleUtils
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import javax.inject.Inject

internal class LocaleModifier @Inject constructor(
    private val localeUtils: LocaleUtils,
) : EventModifier, ExceptionModifier, TraceModifier {
    /**
     * A getter, not lazy, so each read rebuilds the map and reflects a locale change made after
     * startup.
     */
    override val parameters: Map<String, LogParameterValue>
        get() =
            mapOf(
                "locale.id" to LogParameterValue.StringLiteral(localeUtils.currentLocale().toString()),
            )
}
