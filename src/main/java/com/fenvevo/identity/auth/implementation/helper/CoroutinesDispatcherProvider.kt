/*
 * Supplies the coroutine dispatchers; getters are open, so a subclass can return other
 * dispatchers.
 */
package com.fenvevo.identity.auth.implementation.helper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatcher provider class for the corresponding coroutine thread pools */
internal open class CoroutinesDispatcherProvider {

    private val defaultDispatcher = Dispatchers.Default

    private val io = Dispatchers.IO

    /**
     * Main.immediate runs work at once, without re-dispatching, when already on the main thread.
     */
    @Suppress("GlobalCoroutineUsage")
    private val main = Dispatchers.Main.immediate

    open fun getDefault(): CoroutineDispatcher = defaultDispatcher

    open fun getIo(): CoroutineDispatcher = io

    open fun getMain(): CoroutineDispatcher = main
}
