package com.fenvevo.observabilitylib.instrumentation.helpers.extensions

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.util.toMap

/**
 * Run through various [Modifier]s and combine the parameters set.
 *
 * Order of presumption:
 * - Default Modifiers
 * - Domain Modifiers
 * - Owner
 */
fun ExportContext.toMap(): Map<String, LogParameterValue> {
    // Later puts overwrite earlier ones on the same key. Owner beats domain, domain beats default,
    // and any modifier may replace the domain entry.
    return buildMap {
        // special case - log domain should be off of shared Modifier.
        put("sumup.domain", LogParameterValue.StringLiteral(logDomain.name))
        putAll(defaultModifiers.toMap())
        putAll(domainModifiers.toMap())
        putAll(owner.toMap())
    }
}
