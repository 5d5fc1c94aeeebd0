/*
 * Converts the library's parameter maps into OpenTelemetry Attributes for the log and metric
 * exporters, choosing a typed attribute key for each value variant.
 */
package com.fenvevo.observabilitylib.instrumentation.helpers.extensions

import com.fenvevo.observabilitylib.core.LogParameterValue

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes

/**
 * Int values are widened to long keys and Float values to double keys, so 0.1f is stored as
 * 0.10000000149011612; Empty is written as a string from its rawValue.
 */
internal fun Map<String, LogParameterValue>.toOtelAttributes(): Attributes {
    return Attributes.builder().apply {
        // Keys are unique in the source map, so no put overwrites another.
        entries.forEach { (key, value) ->
            when (value) {
                is LogParameterValue.StringLiteral -> put(AttributeKey.stringKey(key), value.value)
                is LogParameterValue.IntLiteral -> put(
                    AttributeKey.longKey(key),
                    value.value.toLong(),
                )

                is LogParameterValue.LongLiteral -> put(AttributeKey.longKey(key), value.value)
                is LogParameterValue.FloatLiteral -> put(
                    AttributeKey.doubleKey(key),
                    value.value.toDouble(),
                )

                is LogParameterValue.DoubleLiteral -> put(
                    AttributeKey.doubleKey(key),
                    value.value,
                )

                is LogParameterValue.BooleanLiteral -> put(
                    AttributeKey.booleanKey(key),
                    value.value,
                )

                is LogParameterValue.Empty -> put(
                    AttributeKey.stringKey(key),
                    value.rawValue,
                )
            }
        }
    }.build()
}
