/*
 * Lookup contract that resolves the value for a typed key from lazily supplied parameters.
 */
package com.torlatro.android.sdk.core.context

interface TorlatroGlobalContextContainer {

    fun <T> get(
        key: KeyTag<T>,
        parameters: () -> List<Any>
    ): T
}
