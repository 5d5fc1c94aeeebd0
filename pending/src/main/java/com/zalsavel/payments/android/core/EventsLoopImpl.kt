/*
 * Runs actions on an Android Handler. From Lollipop MR1 on, messages are marked asynchronous so
 * that sync barriers do not hold them back.
 */
package com.zalsavel.payments.android.core

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

import java.util.concurrent.TimeUnit

internal class EventsLoopImpl(
    private val version: PlatformVersion,
    private val clock: PlatformClock,
    private val handler: Handler
) : EventsLoop {

    @SuppressLint("NewApi")
    override fun post(action: () -> Unit) {
        val message = Message.obtain(handler, action)
        if (version.isAtLeast(AndroidVersion.LollipopMr1)) {
            message.isAsynchronous = true
        }
        message.sendToTarget()
    }

    /**
     * Removes only messages whose obj equals the tag, and only schedule sets that field, so
     * actions sent through post are never cancelled here.
     */
    override fun cancel(tag: String) {
        handler.removeCallbacksAndMessages(tag)
    }

    @SuppressLint("NewApi")
    override fun schedule(tag: String, delay: Long, timeUnit: TimeUnit, action: () -> Unit) {
        // The deadline is on the uptime clock, which sendMessageAtTime expects; for example, an
        // uptime of 1000 ms plus a 2 second delay gives 3000.
        val expectedTime = clock.uptimeMillis + timeUnit.toMillis(delay)
        val message = Message.obtain(handler, action)
        if (version.isAtLeast(AndroidVersion.LollipopMr1)) {
            message.isAsynchronous = true
        }
        message.obj = tag
        handler.sendMessageAtTime(message, expectedTime)
    }
}
