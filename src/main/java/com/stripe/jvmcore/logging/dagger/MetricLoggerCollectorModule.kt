/*
 * Provides the singleton on-disk Collector for ProxyEventPb metric events. Events go into a queue
 * file inside the application files directory and are serialized through the proto adapter.
 * Optional byte-limit overrides are set on each module instance.
 */
package com.stripe.jvmcore.logging.dagger

import com.stripe.jvmcore.batchdispatcher.Collector
import com.stripe.jvmcore.batchdispatcher.collectors.QueueFileCollector
import com.stripe.jvmcore.batchdispatcher.collectors.QueueFileProtoSerializer
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.gator.ProxyEventPb
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor. Overrides left null
 * are passed to Configuration as null.
 */
@Module
class MetricLoggerCollectorModule(
    private val metricsFile: String = "metrics_wire",
    private val overrideMaxBatchBytes: Long? = null,
    private val overrideMaxEntryBytes: Long? = null,
    private val overrideMaxFileBytes: Long? = null,
    private val overridePruneFileBytes: Long? = null
) {
    @Provides
    @Singleton
    fun provideCollector(
        @ForApplication filesDir: File,
        logWriter: LogWriter
    ): Collector<ProxyEventPb> =
        QueueFileCollector(
            QueueFileProtoSerializer(
                ProxyEventPb.ADAPTER, ProxyEventPb(), logWriter
            ),
            QueueFileCollector.Configuration(
                overrideMaxBatchBytes,
                overrideMaxEntryBytes,
                overrideMaxFileBytes,
                overridePruneFileBytes
            ),
            File(filesDir, metricsFile),
            logWriter
        )
}
