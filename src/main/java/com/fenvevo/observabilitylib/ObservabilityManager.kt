/*
 * Builds and caches per-domain bundles of event, exception, metric and trace loggers. update
 * stores application-wide modifiers and exporters, then empties the cache. getProvider looks up
 * the domain and, on a miss, builds four loggers, each with an ExportContext holding the caller's
 * and the application's modifiers filtered to that logger's type, plus the matching exporters.
 * Call update before getProvider, because a provider keeps the lists it was built with.
 */
package com.fenvevo.observabilitylib

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.LogDomain
import com.fenvevo.observabilitylib.core.LogOwner
import com.fenvevo.observabilitylib.core.exporter.EventExporter
import com.fenvevo.observabilitylib.core.exporter.ExceptionExporter
import com.fenvevo.observabilitylib.core.exporter.Exporter
import com.fenvevo.observabilitylib.core.exporter.MetricExporter
import com.fenvevo.observabilitylib.core.exporter.TraceExporter
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.MetricModifier
import com.fenvevo.observabilitylib.core.modifier.Modifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import com.fenvevo.observabilitylib.tracking.event.EventLogger
import com.fenvevo.observabilitylib.tracking.event.EventLoggerImpl
import com.fenvevo.observabilitylib.tracking.exception.ExceptionLogger
import com.fenvevo.observabilitylib.tracking.exception.ExceptionLoggerImpl
import com.fenvevo.observabilitylib.tracking.metric.MetricLogger
import com.fenvevo.observabilitylib.tracking.metric.MetricLoggerImpl
import com.fenvevo.observabilitylib.tracking.trace.Tracer
import com.fenvevo.observabilitylib.tracking.trace.TracerImpl

import java.lang.ref.WeakReference

/**
 * Class responsible for managing and caching [ObservabilityProvider].
 */
public class ObservabilityManager {

    /**
     * Providers are held weakly, so the cache alone does not keep one alive; once no caller holds
     * it, get() can return null and the next request builds a fresh one. Cleared entries stay in
     * the map until they are replaced or update empties it.
     */
    private val providersCache: MutableMap<LogDomain, WeakReference<ObservabilityProvider>> = mutableMapOf()

    /**
     * Custom modifiers, as part of exported information (such as ExportContext)
     */
    private var defaultModifiers: List<Modifier> = listOf()
    /**
     * Custom exporters, used to handle and broadcast your own exporting data
     */
    private var defaultExporters: List<Exporter> = listOf()
    /**
     * Debug logs flag, set on update
     */
    private var debugMode: Boolean = false

    /**
     * Use this to set up dynamic modifiers, exporters, debug logs
     */
    public fun update(
        applicationCustomModifiers: List<Modifier>,
        applicationCustomExporters: List<Exporter>,
        enableDebugLogs: Boolean,
    ) {
        debugMode = enableDebugLogs
        defaultExporters = applicationCustomExporters
        defaultModifiers = applicationCustomModifiers
        // Emptying the cache makes later getProvider calls build with the new lists; providers
        // already handed out keep the lists captured when they were created.
        providersCache.clear()
    }

    /**
     * To get a provider that will construct a [ExportContext] using mandatory [forDomain] and [owner], and [modifiers]
     *
     * @param forDomain - the domain of exporting data present in [ExportContext]
     * @param owner - the owner of exporting data present in [ExportContext]
     * @param modifiers - list of [Modifier] that should be merged with application custom modifiers
     */
    @Synchronized
    public fun getProvider(
        forDomain: String,
        owner: LogOwner,
        modifiers: List<Modifier>,
    ): ObservabilityProvider {
        // The cache is keyed by this LogDomain, so whether two calls with the same string share a
        // provider depends on LogDomain's equality.
        val logDomain = LogDomain(forDomain)
        // This is null both when the domain was never cached and when its provider has been
        // garbage-collected.
        val provider = providersCache[logDomain]?.get()

        if (provider == null) {
            // The new provider is stored before it is returned, inside the lock taken by
            // @Synchronized, so a concurrent call for the same domain finds it instead of building
            // a second one.
            return ObservabilityProviderImpl(
                eventLogger = createEventLogger(
                    logDomain,
                    owner,
                    modifiers = modifiers,
                ),
                exceptionLogger = createExceptionLogger(
                    logDomain,
                    owner,
                    modifiers = modifiers,
                ),
                metricLogger = createMetricLogger(
                    logDomain,
                    owner,
                    modifiers = modifiers,
                ),
                tracer = createTracer(
                    logDomain,
                    owner,
                    modifiers = modifiers,
                ),
            ).also { providersCache[logDomain] = WeakReference(it) }
        }
        // On a cache hit the stored provider is returned as is, so this call's owner and modifiers
        // are ignored; the first request for a domain decides them.
        return provider
    }

    /**
     * Each create method splits modifiers by logger type and keeps the caller's and the defaults
     * as separate lists. For example, caller modifiers [EventModifier e, MetricModifier m] give
     * this logger [e] and the metric logger [m]; a Modifier of none of the four types reaches no
     * logger.
     */
    private fun createEventLogger(
        logDomain: LogDomain,
        logOwner: LogOwner,
        modifiers: List<Modifier>,
    ): EventLogger {
        return EventLoggerImpl(
            exportContext = ExportContext(
                logDomain,
                logOwner,
                modifiers.filterIsInstance<EventModifier>(),
                defaultModifiers.filterIsInstance<EventModifier>(),
            ),
            exporters = defaultExporters.filterIsInstance<EventExporter>(),
        )
    }

    private fun createMetricLogger(
        logDomain: LogDomain,
        logOwner: LogOwner,
        modifiers: List<Modifier>,
    ): MetricLogger {
        return MetricLoggerImpl(
            exportContext = ExportContext(
                logDomain,
                logOwner,
                modifiers.filterIsInstance<MetricModifier>(),
                defaultModifiers.filterIsInstance<MetricModifier>(),
            ),
            exporters = defaultExporters.filterIsInstance<MetricExporter>(),
        )
    }

    private fun createExceptionLogger(
        logDomain: LogDomain,
        logOwner: LogOwner,
        modifiers: List<Modifier>,
    ): ExceptionLogger {
        return ExceptionLoggerImpl(
            exportContext = ExportContext(
                logDomain,
                logOwner,
                modifiers.filterIsInstance<ExceptionModifier>(),
                defaultModifiers.filterIsInstance<ExceptionModifier>(),
            ),
            exporters = defaultExporters.filterIsInstance<ExceptionExporter>(),
        )
    }

    private fun createTracer(
        logDomain: LogDomain,
        logOwner: LogOwner,
        modifiers: List<Modifier>,
    ): Tracer {
        return TracerImpl(
            exportContext = ExportContext(
                logDomain,
                logOwner,
                modifiers.filterIsInstance<TraceModifier>(),
                defaultModifiers.filterIsInstance<TraceModifier>(),
            ),
            exporters = defaultExporters.filterIsInstance<TraceExporter>(),
        )
    }
}
