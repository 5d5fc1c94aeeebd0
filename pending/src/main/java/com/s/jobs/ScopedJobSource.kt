/*
 * Creates job handles through a ScopeFactory and keeps each one, so reset can cancel every handle
 * and then drop them.
 */
package com.s.jobs

import com.s.scope.CoroutineJobFactory

internal class ScopedJobSource(
    private val factory: ScopeFactory,
) : JobSource {

    private val jobs: MutableList<JobHandle<*>> = mutableListOf()

    override fun <R> getJob(id: Long): JobHandle<R> =
        synchronized(this) {
            factory.newJob<R>(id).also { jobs.add(it) }
        }

    /**
     * Cancels the factory's jobs and every pending job, then forgets them.
     */
    override fun reset() {
        factory.cancelAll()
        // onEach returns the list itself, so clear runs only after every handle has been
        // cancelled.
        synchronized(this) { jobs.onEach(JobHandle<*>::cancel).clear() }
    }

    companion object {

        fun newScope(factory: ScopeFactory = CoroutineJobFactory()): JobSource = ScopedJobSource(factory)
    }
}
