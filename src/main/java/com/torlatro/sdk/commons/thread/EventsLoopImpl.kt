package com.torlatro.sdk.commons.thread

import android.os.Build
import android.os.Handler
import android.os.Message
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Posts actions to a handler. A loop made before its thread has a looper keeps the actions posted
 * meanwhile and sends them once [initHandler] gives the handler.
 */
internal class EventsLoopImpl(
    private val getUptimeMillis: () -> Long,
    private val sdkInt: Int,
    handler: Handler?
) : EventsLoop {

    private val lock = Object()
    private var handler: Handler? = handler
    private val waiting = mutableListOf<(Handler) -> Unit>()

    fun initHandler(handler: Handler) {
        val queued = synchronized(lock) {
            this.handler = handler
            waiting.toList().also { waiting.clear() }
        }
        queued.forEach { it(handler) }
    }

    private fun withHandler(block: (Handler) -> Unit) {
        val h = synchronized(lock) {
            handler ?: run { waiting += block; null }
        }
        h?.let(block)
    }

    private fun Message.async(): Message = apply {
        // Async messages skip synchronization barriers; the setter is public from API 22.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) isAsynchronous = true
    }

    override fun post(action: () -> Unit) = withHandler { h ->
        Message.obtain(h, Runnable(action)).async().sendToTarget()
    }

    override fun schedule(id: String, delay: Long, unit: TimeUnit, action: () -> Unit) {
        val time = getUptimeMillis() + unit.toMillis(delay)
        withHandler { h ->
            // The id is the token that cancel matches.
            h.sendMessageAtTime(Message.obtain(h, Runnable(action)).async().apply { obj = id }, time)
        }
    }

    override fun cancel(id: String) {
        synchronized(lock) { handler }?.removeCallbacksAndMessages(id)
    }

    /**
     * Runs coroutines through post, so they wait like any action until the loop has its handler.
     */
    private val dispatcher: CoroutineDispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) = post { block.run() }
    }

    override fun asDispatcher(): CoroutineDispatcher = dispatcher
}
