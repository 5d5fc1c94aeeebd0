/*
 * Merges the parameters of all injected modifiers into one Attributes set, leaving out any
 * is_exception key.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import com.fenvevo.observabilitylib.core.modifier.Modifier
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toOtelAttributes
import io.opentelemetry.api.common.Attributes
import javax.inject.Inject

/**
 * Maps modifier parameters to attributes, leaving out the is_exception attribute.
 */
internal class OtelNetworkAttributesMapperImpl @Inject constructor(
    private val modifiers: @JvmSuppressWildcards Set<Modifier>,
) : OtelNetworkAttributesMapper {
    /**
     * Built once per instance, on first use.
     */
    private val excludedAttributes by lazy {
        listOf("is_exception")
    }

    override fun fromModifiersToAttributes(): Attributes {
        val builder = Attributes.builder()
        // Every modifier is added in turn to the same builder, so when two modifiers share a key,
        // the surviving value depends on the Set's iteration order. An empty set gives empty
        // attributes.
        modifiers.forEach { modifier ->
            val filteredModifiers = modifier.parameters.filter { (key, _) ->
                !excludedAttributes.contains(key)
            }.toMap()
            builder.putAll(filteredModifiers.toOtelAttributes())
        }
        return builder.build()
    }
}
