/*
 * Makes DelayedJobHandle instances that share one ScopeHolder; cancelAll delegates to that
 * holder's clear.
 */
package com.s.scope

import com.s.jobs.JobHandle
import com.s.jobs.ScopeFactory

internal class CoroutineJobFactory(
    private val holder: ScopeHolder = ScopeHolder(),
) : ScopeFactory {
    override fun <R> newJob(id: Long): JobHandle<R> = DelayedJobHandle(id, holder)
    override fun cancelAll() = holder.clear()
}
