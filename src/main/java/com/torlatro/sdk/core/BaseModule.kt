/*
 * Holds a coroutine scope, using the shared SDK scope when none is given; start and stop use
 * Module's defaults.
 */
package com.torlatro.sdk.core

import kotlinx.coroutines.CoroutineScope

abstract class BaseModule(scope: CoroutineScope? = null) : Module {

    private val moduleScope = scope ?: TorlatroScope.sdk

    override fun start() = super.start()

    override fun stop() = super.stop()
}
