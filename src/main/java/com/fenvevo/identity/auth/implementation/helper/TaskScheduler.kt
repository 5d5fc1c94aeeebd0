package com.fenvevo.identity.auth.implementation.helper

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Facilitates the Task Scheduling.
 *
 */
class TaskScheduler(private val executor: ScheduledExecutorService) {
    /**
     * Schedules the [block] to run after given [delay].
     */
    fun schedule(delay: Long, block: () -> Unit): ScheduledFuture<*> {
        // delay is in milliseconds; the returned future can cancel the block before it runs.
        return executor.schedule(block, delay, TimeUnit.MILLISECONDS)
    }
}
