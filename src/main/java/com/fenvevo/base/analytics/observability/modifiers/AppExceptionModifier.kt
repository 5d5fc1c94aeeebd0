/*
 * Tags every exception report with the is_exception flag set to true; the one-entry map is built
 * once on first read and then reused.
 */
package com.fenvevo.base.analytics.observability.modifiers

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import javax.inject.Inject

internal class AppExceptionModifier @Inject constructor() : ExceptionModifier {
    override val parameters: Map<String, LogParameterValue> by lazy {
        mapOf(APP_IS_EXCEPTION_MODIFIER_KEY to LogParameterValue.BooleanLiteral(true))
    }
}
