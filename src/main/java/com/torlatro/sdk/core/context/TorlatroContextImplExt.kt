/*
 * Helpers that look up and register factories in a string-keyed map, failing with
 * IllegalStateException on a missing or duplicate key.
 */
package com.torlatro.sdk.core.context

internal fun Map<String, Any>.getOrThrow(key: String): TorlatroContextFactory<Any?> =
    (this[key] ?: error("Dependency $key not found")) as TorlatroContextFactory<Any?>

internal fun MutableMap<String, Any>.putOrThrowIfExist(key: String, value: TorlatroContextFactory<Any?>) {
    if (containsKey(key))
        error("Dependency $key already exists")
    set(key, value)
}
