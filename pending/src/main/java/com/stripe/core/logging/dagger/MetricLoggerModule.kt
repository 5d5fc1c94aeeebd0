package com.stripe.core.logging.dagger

import android.content.Context
import com.stripe.core.batchdispatcher.BatchDispatcher
import com.stripe.core.batchdispatcher.Collector
import com.stripe.core.batchdispatcher.Dispatcher
import com.stripe.core.batchdispatcher.Scheduler
import com.stripe.core.batchdispatcher.collectors.QueueFileCollector
import com.stripe.core.batchdispatcher.collectors.QueueFileProtoSerializer
import com.stripe.core.batchdispatcher.schedulers.CoroutineScheduler
import com.stripe.core.dagger.ForApplication
import com.stripe.core.dagger.Global
import com.stripe.core.dagger.Main
import com.stripe.proto.api.gator.ProxyEventPb
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Provides all dependencies needed to enable metrics logging.
 *
 * @param metricsFile the file path relative to the app's files directory for storing
 * queued metrics in wire format.
 * @param dispatchIntervalMillis the interval in milliseconds that the collected
 * metrics will be dispatched.
 */
@Module
class MetricLoggerModule(
    private val metricsFile: String = "metrics_wire",
    private val dispatchIntervalMillis: Long = DEFAULT_DISPATCH_INTERVAL_MILLIS,
    private val overrideMaxBatchBytes: Long? = null,
    private val overrideMaxEntryBytes: Long? = null,
    private val overrideMaxFileBytes: Long? = null,
    private val overridePruneFileBytes: Long? = null
) {
    // Collector is used to collect metrics events from the callsites
    // and persist them to a local file.
    @Provides
    @WireMetricLogger
    @Singleton
    fun provideCollector(@ForApplication context: Context): Collector<ProxyEventPb> {
        // The defaults are 3 MiB per batch and 1 MiB per entry, with the file capped at 32 MiB and
        // a 30 MiB prune level, which sits 2 MiB below the cap. Each null override keeps its
        // default.
        return QueueFileCollector(
            QueueFileProtoSerializer(ProxyEventPb.ADAPTER, ProxyEventPb()),
            QueueFileCollector.Configuration(
                maxBatchBytes = overrideMaxBatchBytes ?: 3145728L,
                maxEntryBytes = overrideMaxEntryBytes ?: 1048576L,
                maxFileBytes = overrideMaxFileBytes ?: 33554432L,
                pruneFileBytes = overridePruneFileBytes ?: 31457280L
            ),
            File(context.filesDir, metricsFile)
        )
    }

    /**
     * Ties together the qualified collector and scheduler with the unqualified dispatcher.
     */
    @Provides
    @Singleton
    fun provideBatchDispatcher(
        @WireMetricLogger collector: Collector<ProxyEventPb>,
        dispatcher: Dispatcher<ProxyEventPb>,
        @WireMetricLogger scheduler: Scheduler
    ): BatchDispatcher<ProxyEventPb> {
        return BatchDispatcher(collector, dispatcher, scheduler)
    }

    // Scheduler is used to control how the events collected by the
    // [Collector] are dispatched.
    @Provides
    @WireMetricLogger
    @Singleton
    fun provideScheduler(
        @Global global: CoroutineScope,
        @Main main: CoroutineDispatcher
    ): Scheduler {
        // The interval is in milliseconds, and the scheduler runs on the global scope with the
        // main dispatcher.
        return CoroutineScheduler(dispatchIntervalMillis, global, main)
    }

    /**
     * Scheduler has the same type here and in the trace module, so this private qualifier keeps
     * the two bindings apart. It also keeps this collector out of other modules.
     */
    @Qualifier
    private annotation class WireMetricLogger
}
