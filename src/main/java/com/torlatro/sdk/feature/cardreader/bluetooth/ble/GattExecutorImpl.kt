/*
 * Runs GATT tasks one at a time on a Handler's thread. A task that returns true counts as done,
 * and the next one is posted. A task that returns false keeps the executor busy until tryRunNext
 * is called on the looper thread. Shutdown drops the handler and quits its looper, after which
 * posts are skipped.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.os.Handler
import java.util.ArrayDeque

internal class GattExecutorImpl(@Volatile private var handler: Handler?) : GattTasksExecutor {
    private val tasks = ArrayDeque<() -> Boolean>()
    private var isBusy = false

    private fun runNext() {
        if (isBusy) return
        val next = synchronized(tasks) { tasks.poll() } ?: return

        isBusy = true
        if (next()) {
            isBusy = false
            handler?.post(this::runNext)
        }
    }

    override fun executeDelayed(delay: Long, task: () -> Unit) {
        handler?.postDelayed({ task() }, delay)
    }

    override fun schedule(task: () -> Boolean) {
        val shouldRunImmediately = synchronized(tasks) {
            tasks.add(task)
            // Only a task added to an empty queue posts runNext; later tasks are reached through
            // the chain of posts.
            tasks.size == 1
        }

        if (shouldRunImmediately) {
            handler?.post(this::runNext)
        }
    }

    override fun shutdown() {
        val oldHandler = handler
        handler = null
        oldHandler?.looper?.quit()
    }

    override fun tryRunNext() {
        val handler = handler
        if (handler != null) {
            if (Thread.currentThread() != handler.looper.thread) throw AssertionError()
            isBusy = false
            runNext()
        }
    }
}
