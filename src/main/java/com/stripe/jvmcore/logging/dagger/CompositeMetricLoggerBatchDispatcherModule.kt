/*
 * Supplies one singleton BatchDispatcher for ProxyEventPb metric events, mirroring the trace-span
 * module. It takes the collector, scheduler and log writer, and wraps the @ClientLogger and @Gator
 * dispatchers with the feature-flag repository in a CompositeDispatcher.
 */
package com.stripe.jvmcore.logging.dagger

import com.stripe.jvmcore.batchdispatcher.BatchDispatcher
import com.stripe.jvmcore.batchdispatcher.Collector
import com.stripe.jvmcore.batchdispatcher.Dispatcher
import com.stripe.jvmcore.batchdispatcher.Scheduler
import com.stripe.jvmcore.dagger.ClientLogger
import com.stripe.jvmcore.dagger.Gator
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.logging.CompositeDispatcher
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxyEventPb
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object CompositeMetricLoggerBatchDispatcherModule {
    @Provides
    @Singleton
    fun providesBatchDispatcher(
        collector: Collector<ProxyEventPb>,
        @Gator gator: Dispatcher<ProxyEventPb>,
        @ClientLogger clientLogger: Dispatcher<ProxyEventPb>,
        scheduler: Scheduler,
        flagsRepository: FeatureFlagsRepository,
        logWriter: LogWriter
    ): BatchDispatcher<ProxyEventPb> =
        BatchDispatcher(
            collector,
            CompositeDispatcher(clientLogger, gator, flagsRepository),
            scheduler,
            logWriter
        )
}
