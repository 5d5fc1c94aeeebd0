/*
 * Runs actions on an Android Handler's thread, either immediately or after a delay. Delayed
 * actions carry a tag, so they can be cancelled as a group.
 */
package com.zalsavel.android.commons.thread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Message

import java.util.concurrent.TimeUnit

class EventsLoopImpl(
    private val getUptimeMillis: () -> Long,
    private val sdkInt: Int,
    private val handler: Handler
) : EventsLoop {

    override fun cancel(tag: String) {
        // Removes only queued messages whose obj equals tag; schedule sets that tag and post does
        // not.
        handler.removeCallbacksAndMessages(tag)
    }

    @SuppressLint("NewApi")
    override fun post(action: () -> Unit) {
        Message.obtain(handler, Runnable(action)).apply {
            // Asynchronous messages are not held back by the looper's sync barriers, and the flag
            // is only set from API 22.
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                isAsynchronous = true
            }
        }.sendToTarget()
    }

    @SuppressLint("NewApi")
    override fun schedule(
        tag: String,
        delay: Long,
        timeUnit: TimeUnit,
        action: () -> Unit
    ) {
        handler.sendMessageAtTime(
            Message.obtain(handler, Runnable(action)).apply {
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    isAsynchronous = true
                }
                obj = tag
            },
            getUptimeMillis() + timeUnit.toMillis(delay)
        )
    }
}
