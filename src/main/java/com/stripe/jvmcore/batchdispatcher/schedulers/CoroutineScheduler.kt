/*
 * Repeats an action on a fixed delay in a coroutine, with start and stop synchronized so that a
 * restart replaces the running loop.
 */
package com.stripe.jvmcore.batchdispatcher.schedulers

import com.stripe.jvmcore.batchdispatcher.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs the action every [intervalMillis] in [scope] on [dispatcher], the first time one interval
 * after [start].
 */
class CoroutineScheduler(
    private val intervalMillis: Long,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : Scheduler {
    private var job: Job? = null

    @Synchronized
    override fun start(action: () -> Unit) {
        job?.cancel()
        job = scope.launch(dispatcher) {
            while (isActive) {
                // Delaying first gives the initial one-interval wait, and delay also throws on
                // cancellation, which ends the loop.
                delay(intervalMillis)
                action()
            }
        }
    }

    @Synchronized
    override fun stop() {
        // Both steps accept a null job, so calling stop before start, or twice, is harmless.
        job?.cancel()
        job = null
    }
}

private val TAG: String = CoroutineScheduler::class.java.simpleName
