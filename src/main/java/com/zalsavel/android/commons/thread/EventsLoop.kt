/*
 * Hands actions to Android loopers: main uses the main thread's looper, and create starts a new
 * handler thread on each call. Each loop is an EventsLoopImpl given the uptime clock, the SDK
 * level and a Handler.
 */
package com.zalsavel.android.commons.thread

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.TimeUnit

interface EventsLoop {
    fun post(action: () -> Unit)
    fun cancel(tag: String)
    fun schedule(tag: String, delay: Long, timeUnit: TimeUnit, action: () -> Unit)

    companion object {
        val main: EventsLoop by lazy { EventsLoopImpl(SystemClock::uptimeMillis, Build.VERSION.SDK_INT, Handler(Looper.getMainLooper())) }

        /** Started on first use. */
        val background: EventsLoop by lazy { create("background") }

        /** Each call starts a new named handler thread. */
        fun create(name: String): EventsLoop {
            // start() must come first, because a HandlerThread's looper is null until the thread
            // runs.
            val thread = HandlerThread(name).apply { start() }
            return EventsLoopImpl(SystemClock::uptimeMillis, Build.VERSION.SDK_INT, Handler(thread.looper))
        }
    }
}
