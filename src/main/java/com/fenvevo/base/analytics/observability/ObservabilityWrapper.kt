package com.fenvevo.base.analytics.observability

/**
 * Wrapper that gives a hook to initialize the observability library during startup.
 */
interface ObservabilityWrapper {

    fun initLightweightSync()

    /**
     * Suspends, so it must run in a coroutine, unlike initLightweightSync.
     */
    suspend fun scheduleHeavyOtelCompletion()
}
