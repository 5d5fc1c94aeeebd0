/*
 * Defines a loop that runs actions either posted at once or scheduled under a tag. It offers a
 * shared main loop, a lazily created background loop, and a factory that starts a new handler
 * thread on each call.
 */
package com.zalsavel.payments.android.core

import android.os.Handler

import java.util.concurrent.TimeUnit

interface EventsLoop {
    fun post(action: () -> Unit)
    fun cancel(tag: String)
    fun schedule(tag: String, delay: Long, timeUnit: TimeUnit, action: () -> Unit)

    companion object {
        val main: EventsLoop = mainEventLooper

        val background: EventsLoop
            get() = backgroundEventLooper.value

        fun create(name: String): EventsLoop {
            val handlerThread = MonitoredThreads.handlerThread(name)
            handlerThread.start()
            return EventsLoopImpl(Platform.version, Platform.clock, Handler(handlerThread.looper))
        }
    }
}
