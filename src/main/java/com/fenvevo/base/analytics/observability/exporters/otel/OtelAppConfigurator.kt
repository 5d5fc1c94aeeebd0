/*
 * Builds the OpenTelemetry SDK in two phases, and both are gated on the open_telemetry_enabled
 * remote flag. getOtelSDK, phase 1, builds the SDK and registers it globally: span and optional
 * log batch processors feed queue dispatchers that have no network exporter yet, while metrics get
 * an OTLP exporter right away. attachHeavyOtelExporters, phase 2, later builds OTLP HTTP span and
 * log exporters and sets them as the dispatchers' delegates, so it needs phase 1 to have run
 * first. sdkLock guards the cached SDK and the dispatcher fields, and phaseTwoAttachLock
 * serializes phase 2 and is only ever taken before sdkLock, never inside it.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.observability.ObservabilityConfigProvider
import com.fenvevo.base.analytics.observability.exporters.otel.queue.OtelLogQueueExportDispatcher
import com.fenvevo.base.analytics.observability.exporters.otel.queue.OtelSpanQueueExportDispatcher
import com.fenvevo.base.analytics.observability.exporters.otel.signal.DebuggableSpanExporter
import com.fenvevo.base.analytics.observability.exporters.otel.signal.DebuggableSpanProcessor
import com.fenvevo.core.system.environment.EnvironmentHandler

import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporter
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.OpenTelemetrySdkBuilder
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.metrics.SdkMeterProvider
import io.opentelemetry.sdk.metrics.export.AggregationTemporalitySelector
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor

import java.time.Duration

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class OtelAppConfigurator @Inject constructor(
    private val environmentHandler: EnvironmentHandler,
    private val remoteConfig: RemoteConfig,
    private val otelResourceConfig: OtelResourceConfig,
    private val observabilityConfigProvider: ObservabilityConfigProvider,
) : OtelConfigurator {

    /**
     * getOtelSDK holds this lock for the whole build, so concurrent first calls share one SDK and
     * one set of dispatchers.
     */
    private val sdkLock = Any()
    private val phaseTwoAttachLock = Any()

    /**
     * Set only after the span delegate is attached and, when logs are enabled, the log delegate as
     * well. Until then every call to attachHeavyOtelExporters tries again.
     */
    @GuardedBy("phaseTwoAttachLock")
    private var phaseTwoFullyAttached = false
    /**
     * Stays null while the flag is off, because getOtelSDK returns early without caching, so a
     * later call reads the flag again.
     */
    private var cachedSdk: OpenTelemetrySdk? = null
    private var spanQueueExportDispatcher: OtelSpanQueueExportDispatcher? = null
    /**
     * Stays null if the logs flag was off when phase 1 ran.
     */
    private var logQueueExportDispatcher: OtelLogQueueExportDispatcher? = null

    override fun attachHeavyOtelExporters() {
        // The flag is checked outside the lock. When it is off, nothing is attached and
        // phaseTwoFullyAttached stays false.
        if (!isOtelNetworkEnabled()) return
        synchronized(phaseTwoAttachLock) {
            if (phaseTwoFullyAttached) return
            try {
                val spanDispatcher: OtelSpanQueueExportDispatcher?
                val logDispatcher: OtelLogQueueExportDispatcher?
                synchronized(sdkLock) {
                    spanDispatcher = spanQueueExportDispatcher
                    logDispatcher = logQueueExportDispatcher
                }
                // Null when getOtelSDK has not built the SDK yet. Returning here leaves phase 2
                // incomplete, so a later call retries.
                if (spanDispatcher == null) {
                    Log.w("OTEL attachHeavyOtelExporters: no span queue dispatcher")
                    return
                }
                // The endpoint is the environment's collector URL plus a path, so a base U becomes
                // U/v1/traces. The header value is "Basic " followed by the remote auth key.
                val spanExporter = OtlpHttpSpanExporter.builder()
                    .addHeader(OTEL_COLLECTOR_AUTH_HEADER_NAME, getOtelAuthHeader())
                    .setEndpoint(environmentHandler.currentEnvironment.otelCollectorUrl + "/$OTEL_COLLECTOR_ENDPOINT_PATH_TRACES")
                    .build()
                // The span delegate is set before the log step. If that step returns early, a
                // retry builds a fresh span exporter and sets it again.
                spanDispatcher.setDelegate(DebuggableSpanExporter(spanExporter))

                // The logs flag is read again here and may differ from phase 1. If it is now on
                // but phase 1 ran with it off, logDispatcher is null and every call returns at
                // this point for as long as the flag stays on.
                if (observabilityConfigProvider.isOtelForLogsEnabled) {
                    if (logDispatcher == null) {
                        Log.w(
                            "OTEL phase 2: logs enabled but no log queue dispatcher (phase 1 may have been built " +
                                "without logs); phase 2 incomplete — will retry",
                        )
                        return
                    }
                    val logExporter = OtlpHttpLogRecordExporter.builder()
                        .addHeader(OTEL_COLLECTOR_AUTH_HEADER_NAME, getOtelAuthHeader())
                        .setEndpoint(environmentHandler.currentEnvironment.otelCollectorUrl + "/$OTEL_COLLECTOR_ENDPOINT_PATH_LOGS")
                        .build()
                    logDispatcher.setDelegate(logExporter)
                }
                Log.d("OTEL phase 2 complete: OTLP exporters attached to queue dispatchers")
                phaseTwoFullyAttached = true
            } catch (e: Exception) {
                Log.e("OTEL attachHeavyOtelExporters failed: ${e.message}", e)
            }
        }
    }

    override fun getOtelSDK(): OpenTelemetrySdk? {
        synchronized(sdkLock) {
            // Once the SDK is cached, it is returned without checking the flag again.
            return cachedSdk ?: run {
                if (!isOtelNetworkEnabled()) {
                    Log.d("Observability not enabled")
                    return null
                } else {
                    Log.d("Building OTEL SDK with queued span/log export dispatchers (phase 1)")
                }
                val spanDispatcher = OtelSpanQueueExportDispatcher()
                spanQueueExportDispatcher = spanDispatcher
                // BatchSpanProcessor batches each span and hands it to the queue dispatcher, which
                // has no delegate until phase 2.
                val otelTracerProvider = SdkTracerProvider.builder()
                    .setResource(otelResourceConfig.buildResources())
                    .addSpanProcessor(
                        DebuggableSpanProcessor(
                            BatchSpanProcessor.builder(spanDispatcher).build(),
                        ),
                    )
                    .build()

                val sdkBuilder = OpenTelemetrySdk.builder()
                setContextPropagator(sdkBuilder)
                sdkBuilder.setTracerProvider(otelTracerProvider)

                // Logs are on by default, because this flag is true unless o11y_logs_otel_disabled
                // is set.
                if (observabilityConfigProvider.isOtelForLogsEnabled) {
                    Log.d("Otel for logs enabled (queued until phase 2)")
                    val logDispatcherForLoggerProvider = OtelLogQueueExportDispatcher()
                    logQueueExportDispatcher = logDispatcherForLoggerProvider
                    val otelLoggerProvider = SdkLoggerProvider.builder()
                        .setResource(otelResourceConfig.buildResources())
                        .addLogRecordProcessor(BatchLogRecordProcessor.builder(logDispatcherForLoggerProvider).build())
                        .build()
                    sdkBuilder.setLoggerProvider(otelLoggerProvider)
                }

                // Metrics are not queued: their OTLP exporter is built here in phase 1, and the
                // auth header is read at that time.
                if (observabilityConfigProvider.isOtelForMetricsEnabled) {
                    Log.d("Otel for metrics enabled (OTLP in phase 1)")
                    setMetricProvider(sdkBuilder)
                }

                // The SDK is built and registered as the global OpenTelemetry instance while
                // sdkLock is held, so only the call that fills the cache registers it.
                cachedSdk = sdkBuilder.buildAndRegisterGlobal()
                cachedSdk
            }
        }
    }

    /**
     * Reads the flag without taking phaseTwoAttachLock.
     */
    @VisibleForTesting
    internal val isPhaseTwoFullyAttachedForUnitTests: Boolean
        get() = phaseTwoFullyAttached

    /**
     * This is the same remote key as ObservabilityConfigProvider.isOtelForTracesEnabled.
     */
    private fun isOtelNetworkEnabled(): Boolean {
        return remoteConfig.boolForIdentifier("open_telemetry_enabled")
    }

    /**
     * Read each time an exporter is built, so each exporter keeps the key value that was current
     * when it was built.
     */
    private fun getOtelAuthHeader(): String =
        OTEL_COLLECTOR_AUTH_VALUE_PREFIX + remoteConfig.cachedStringForIdentifier(OTEL_FIREBASE_AUTH_HEADER)

    private fun setContextPropagator(sdkBuilder: OpenTelemetrySdkBuilder) {
        // Only the W3C trace context propagator is registered; no baggage propagator is added,
        // whatever the variable name says.
        val baggageTextMapPropagator = ContextPropagators.create(W3CTraceContextPropagator.getInstance())
        sdkBuilder.setPropagators(baggageTextMapPropagator)
    }

    private fun setMetricProvider(sdkBuilder: OpenTelemetrySdkBuilder) {
        // The exporter prefers delta temporality where an instrument allows it, so each export
        // carries the change since the previous one.
        val otlpMetricExporter = OtlpHttpMetricExporter.builder()
            .addHeader(OTEL_COLLECTOR_AUTH_HEADER_NAME, getOtelAuthHeader())
            .setEndpoint(environmentHandler.currentEnvironment.otelCollectorUrl + "/$OTEL_COLLECTOR_ENDPOINT_PATH_METRICS")
            .setAggregationTemporalitySelector(AggregationTemporalitySelector.deltaPreferred())
            .build()
        // The reader collects and exports metrics once every minute.
        val metricReaders = PeriodicMetricReader.builder(otlpMetricExporter).setInterval(Duration.ofMinutes(1L)).build()
        // Metrics use buildMetricResources, not the resource set that traces and logs use.
        val meterProvider = SdkMeterProvider.builder()
            .setResource(otelResourceConfig.buildMetricResources())
            .registerMetricReader(metricReaders)
            .build()
        sdkBuilder.setMeterProvider(meterProvider)
    }

    companion object {
        /**
         * Each path is appended to the environment's collector URL after a slash.
         */
        private const val OTEL_COLLECTOR_ENDPOINT_PATH_LOGS = "v1/logs"
        private const val OTEL_COLLECTOR_ENDPOINT_PATH_METRICS = "v1/metrics"
        private const val OTEL_COLLECTOR_ENDPOINT_PATH_TRACES = "v1/traces"
        private const val OTEL_COLLECTOR_AUTH_HEADER_NAME = "Authorization"
        private const val OTEL_COLLECTOR_AUTH_VALUE_PREFIX = "Basic "
        private const val OTEL_FIREBASE_AUTH_HEADER = "otel_network_tracing_auth_key"
    }
}
