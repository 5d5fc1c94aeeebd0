package com.torlatro.sdk.commons.thread

internal class ChainedUncaughtExceptionHandler(
    private val defaultHandler: () -> Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private val handlers: MutableList<Thread.UncaughtExceptionHandler> = mutableListOf()

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Newest handlers run first; the default handler, read at crash time, runs last.
        handlers.reversed().filterNot { it === this }.forEach { it.uncaughtException(t, e) }
        defaultHandler()?.takeUnless { it === this }?.uncaughtException(t, e)
    }

    @Synchronized
    fun chain(handler: Thread.UncaughtExceptionHandler) {
        if (!handlers.contains(handler)) handlers += handler
    }
}
