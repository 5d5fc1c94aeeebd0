/*
 * Wraps a lambda as a TorlatroContextFactory: onCreate passes the container and parameters
 * straight to it and returns its result.
 */
package com.torlatro.sdk.core.context

internal class Factory<out T> internal constructor(
    private val block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T,
) : TorlatroContextFactory<T> {

    override fun onCreate(container: TorlatroGlobalContextContainer, parameters: TorlatroContextParameters): T =
        block(container, parameters)
}
