/*
 * Builds coroutine scopes that share one exception handler. The handler logs each uncaught
 * exception and passes it to the monitor when one is set. sdk is the shared scope, and scope
 * builds named ones that run on IO with a supervisor job by default.
 */
package com.torlatro.sdk.core

import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.debug
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object TorlatroScope : Loggable {

    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            this@TorlatroScope.debug("Monitor is -> $monitor")
            debug("Passing throwable -> $exception")
            // With no monitor set, the exception is only logged and goes no further.
            monitor?.run {
                handleException(context, exception)
            }
        }
    }

    /**
     * This is read each time an exception is handled, so setting it later still affects scopes
     * that already exist.
     */
    internal var monitor: Monitor? = null

    /**
     * No dispatcher is given here, so coroutines launched in this scope run on
     * Dispatchers.Default.
     */
    val sdk = CoroutineScope(
        SupervisorJob()
            .plus(CoroutineName("torlatro"))
            .plus(exceptionHandler)
    )

    fun scope(
        name: String,
        job: Job = SupervisorJob(),
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = CoroutineScope(
        job +
            dispatcher +
            CoroutineName(name) +
            exceptionHandler
    )
}
