/*
 * Sets up the observability library only when the remote-config flag "observabilitykit_enabled" is
 * on, passing it the injected modifiers and an exporter list. That list is the injected exporters
 * followed by built-in ones: a console exporter, a Crashlytics exporter and a span exporter when
 * an OpenTelemetry SDK is injected. Nothing happens until init is called.
 */
package com.fenvevo.base.analytics.observability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.analytics.model.AppConfiguration
import com.fenvevo.observabilitylib.ObservabilityFactory
import com.fenvevo.observabilitylib.core.exporter.Exporter
import com.fenvevo.observabilitylib.core.exporter.tools.ConsoleExporter
import com.fenvevo.observabilitylib.core.modifier.Modifier
import com.fenvevo.observabilitylib.instrumentation.span.OtelSpanExporter
import com.fenvevo.observablib.crashreporting.exception.CrashlyticsExporter

import io.opentelemetry.sdk.OpenTelemetrySdk

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.jvm.JvmSuppressWildcards

@Singleton
@JvmSuppressWildcards
class ObservabilityWrapperImpl @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val appConfiguration: AppConfiguration,
    private val openTelemetrySdk: OpenTelemetrySdk?,
    private val modifiers: Set<@JvmSuppressWildcards Modifier>,
    private val exporters: Set<@JvmSuppressWildcards Exporter>,
) : ObservabilityWrapper {

    /**
     * listOfNotNull drops the span exporter when openTelemetrySdk is null, so this returns two or
     * three exporters.
     */
    private fun observabilityLibExporters(): List<Exporter> = listOfNotNull(
        ConsoleExporter(),
        CrashlyticsExporter(FirebaseCrashlytics.getInstance()),
        openTelemetrySdk?.let {
            OtelSpanExporter(it.getTracer("merchant-app", "1.0.0"))
        },
    )

    override fun init() {
        // With the flag off, setUp is never called and no exporter runs.
        if (remoteConfig.boolForIdentifier("observabilitykit_enabled")) {
            ObservabilityFactory.setUp(
                modifiers.toList(),
                exporters.toList() + observabilityLibExporters(),
                appConfiguration.isInternalBuild,
            )
        }
    }
}
