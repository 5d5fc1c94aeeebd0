/*
 * A posting and scheduling abstraction over Android handlers, with shared main and background
 * instances created lazily on first access.
 */
package com.torlatro.sdk.commons.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher

@Suppress("unused")
public interface EventsLoop {
    public fun post(action: () -> Unit)
    public fun schedule(id: String, delay: Long, unit: TimeUnit, action: () -> Unit)
    public fun cancel(id: String)
    public fun asDispatcher(): CoroutineDispatcher

    public companion object {
        /**
         * The main loop wraps the main Looper directly, so no extra thread is started.
         */
        public val main: EventsLoop by lazy { create(Handler(Looper.getMainLooper())) }
        public val background: EventsLoop by lazy { create("background") }

        /**
         * The loop is returned before its thread has a looper; the Handler is attached through
         * initHandler from the thread's callback after start.
         */
        public fun create(name: String): EventsLoop = create(null).also { eventsLoop ->
            MonitoredThreads.handlerThread(name) { looper ->
                eventsLoop.initHandler(Handler(looper))
            }.start()
        }

        private fun create(handler: Handler?) = EventsLoopImpl(
            { SystemClock.uptimeMillis() },
            Build.VERSION.SDK_INT,
            handler
        )
    }
}
