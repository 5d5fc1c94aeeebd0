package com.fenvevo.observabilitylib.util

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.Modifier

/**
 * Converts a list of [Modifier] objects into a [Map] containing all the aggregated parameters.
 *
 * This extension function iterates over the list of modifiers and merges all their individual [Modifier.parameters] into a single map.
 * If multiple modifiers have parameters with the same key, the values from modifiers appearing later in the list will overwrite values from earlier ones.
 *
 * @receiver A list of [Modifier] objects.
 * @return A [Map] where keys are the parameter names and values are [LogParameterValue] objects associated with those parameters.
 */
fun List<Modifier>.toMap(): Map<String, LogParameterValue> =
    LinkedHashMap<String, LogParameterValue>().apply {
        // LinkedHashMap keeps keys in first-insertion order. A later duplicate key replaces the
        // value but keeps the position of the earlier one. An empty list yields an empty map.
        this@toMap.forEach { modifier ->
            putAll(modifier.parameters)
        }
    }
