package com.torlatro.sdk.commons.thread

import android.os.HandlerThread
import android.os.Looper

/**
 * Passed as a lambda rather than a value, so the default handler is read when the lambda runs, not
 * when this file loads.
 */
private val chainedHandler = ChainedUncaughtExceptionHandler { Thread.getDefaultUncaughtExceptionHandler() }

/**
 * Threads of the SDK: their uncaught exceptions go through the chained handler.
 */
internal object MonitoredThreads {
    fun handlerThread(name: String, onPrepared: (Looper) -> Unit = {}): HandlerThread =
        object : HandlerThread(name) {
            override fun onLooperPrepared() {
                onPrepared(looper)
            }
        }.apply { uncaughtExceptionHandler = chainedHandler }

    /**
     * A thread that is not started yet: the caller starts it.
     */
    fun thread(name: String, isDaemon: Boolean = false, block: () -> Unit): Thread =
        Thread(block, name).apply {
            this.isDaemon = isDaemon
            uncaughtExceptionHandler = chainedHandler
        }
}
