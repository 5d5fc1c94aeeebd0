/*
 * Wires trace span logging into the dependency graph. It builds a file-backed queue collector for
 * ProxySpanPb spans and a coroutine scheduler that runs at the configured interval. It then joins
 * both with an injected dispatcher into one BatchDispatcher. Constructor arguments change the file
 * name, interval and size limits, and any size left null falls back to a built-in byte default.
 */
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
import com.stripe.proto.api.gator.ProxySpanPb
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module
class TraceLoggerModule(
    private val tracesFile: String = "traces_wire",
    private val dispatchIntervalMillis: Long = DEFAULT_DISPATCH_INTERVAL_MILLIS,
    private val overrideMaxBatchBytes: Long? = null,
    private val overrideMaxEntryBytes: Long? = null,
    private val overrideMaxFileBytes: Long? = null,
    private val overridePruneFileBytes: Long? = null,
) {
    /**
     * Singleton scope means every injection of this qualified collector in the component gets the
     * same instance, so only one collector is built over the traces file.
     */
    @Provides
    @WireTraceLogger
    @Singleton
    fun provideCollector(
        @ForApplication context: Context
    ): Collector<ProxySpanPb> {
        // A non-null override wins, otherwise the default applies. For example, a null
        // overrideMaxBatchBytes gives 3,145,728 bytes (3 MiB). Entries cap at 1 MiB and the file
        // at 32 MiB, and the prune threshold sits 2 MiB below that cap at 30 MiB.
        return QueueFileCollector(
            QueueFileProtoSerializer(
                ProxySpanPb.ADAPTER,
                ProxySpanPb()
            ),
            QueueFileCollector.Configuration(
                maxBatchBytes = overrideMaxBatchBytes ?: 3145728L,
                maxEntryBytes = overrideMaxEntryBytes ?: 1048576L,
                maxFileBytes = overrideMaxFileBytes ?: 33554432L,
                pruneFileBytesThreshold = overridePruneFileBytes ?: 31457280L
            ),
            File(context.getFilesDir(), tracesFile)
        )
    }

    @Provides
    @Singleton
    fun provideBatchDispatcher(
        @WireTraceLogger collector: Collector<ProxySpanPb>,
        dispatcher: Dispatcher<ProxySpanPb>,
        @WireTraceLogger scheduler: Scheduler
    ): BatchDispatcher<ProxySpanPb> {
        return BatchDispatcher(collector, dispatcher, scheduler)
    }

    /**
     * The scheduler receives the interval, the global scope and the main dispatcher. The qualifier
     * keeps it from clashing with other Scheduler bindings.
     */
    @Provides
    @WireTraceLogger
    @Singleton
    fun provideScheduler(
        @Global global: CoroutineScope,
        @Main main: CoroutineDispatcher
    ): Scheduler {
        return CoroutineScheduler(dispatchIntervalMillis, global, main)
    }

    /**
     * Private qualifier that keeps this module's collector and scheduler bindings apart from other
     * Collector or Scheduler bindings.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class WireTraceLogger
}
