/*
 * Contract for creating a value of type T from a container and parameters.
 */
package com.torlatro.sdk.core.context

interface TorlatroContextFactory<out T> {

    fun onCreate(container: TorlatroGlobalContextContainer, parameters: TorlatroContextParameters): T
}
