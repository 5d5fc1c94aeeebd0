/*
 * Supplies RxJava schedulers, coroutine dispatchers and a scope, each marked with a qualifier
 * annotation so consumers can request I/O, computation, main-thread or global execution.
 */
package com.stripe.core.scheduling.dagger

import com.stripe.core.dagger.Computation
import com.stripe.core.dagger.Global
import com.stripe.core.dagger.IO
import com.stripe.core.dagger.Main
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

object SchedulingModule {
    @IO
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    @Computation
    fun provideComputationScheduler(): Scheduler = Schedulers.computation()

    @IO
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Main
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Computation maps to Dispatchers.Default, the pool for CPU-bound coroutine work.
     */
    @Computation
    fun provideComputationDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * GlobalScope has no lifecycle, so nothing here cancels work launched in it.
     */
    @Global
    fun provideGlobalScope(): CoroutineScope = GlobalScope
}
