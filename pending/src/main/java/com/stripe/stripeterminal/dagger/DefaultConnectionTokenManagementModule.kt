/*
 * Provides the default @ConnectionTokenManagement values: a wall-clock time source in epoch
 * milliseconds, one shared single-thread executor, and a fixed fetch timeout.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.dagger.ConnectionTokenManagement
import dagger.Module
import dagger.Provides
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Singleton

@Module
object DefaultConnectionTokenManagementModule {

    // Milliseconds since the Unix epoch
    @Provides
    @Singleton
    @ConnectionTokenManagement
    fun provideEpochProvider(): () -> Long { return { Instant.now().toEpochMilli() } }

    @Provides
    @Singleton
    @ConnectionTokenManagement
    fun provideSingleThreadExecutorService(): ExecutorService { return Executors.newSingleThreadExecutor() }

    // Token fetch timeout is 60 seconds
    @Provides
    @ConnectionTokenManagement
    fun provideConnectionTokenFetchTimeoutMs(): Long { return 60_000L }
}
