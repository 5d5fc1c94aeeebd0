package com.torlatro.sdk.core

/**
 * Where the SDK's modules are kept by type, for the features to look up in their setup.
 */
interface Register {
    fun <T : Any> add(type: Class<T>, value: T)

    /**
     * The value added under [type], or null.
     */
    fun fetch(type: Class<*>): Any?
}
