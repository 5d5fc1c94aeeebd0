/*
 * Passes an uncaught exception to every chained handler, newest first, and then to the handler
 * that defaultHandler returns at that moment.
 */
package com.zalsavel.payments.android.core

internal class ChainedUncaughtExceptionHandler(
    private val defaultHandler: () -> Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    private val handlers: MutableList<Thread.UncaughtExceptionHandler> = mutableListOf()

    override fun uncaughtException(t: Thread, e: Throwable) {
        // It filters out itself so a self-chain cannot recurse, and reversed() iterates a copy
        // rather than the live list.
        handlers.reversed().filterNot { it === this }.forEach { handler ->
            handler.uncaughtException(t, e)
        }
        defaultHandler().uncaughtException(t, e)
    }

    @Synchronized
    fun chain(handler: Thread.UncaughtExceptionHandler) {
        // Adding a handler that is already chained does nothing.
        if (!handlers.contains(handler)) {
            handlers += handler
        }
    }
}
