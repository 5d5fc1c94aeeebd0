/*
 * Adds initialize to container lookup, returning an Initializer for registering dependencies.
 */
package com.torlatro.sdk.core.context

/**
 * Public interface for [TorlatroContextImplPublic].
 */
interface TorlatroGlobalContextImpl : TorlatroGlobalContextContainer {

    fun initialize(): TorlatroGlobalContext.Initializer
}
