package com.stripe.jvmcore.batchdispatcher

/**
 * Runs the dispatch action of a batch dispatcher again and again until [stop].
 */
interface Scheduler {
    fun start(action: () -> Unit)

    fun stop()
}
