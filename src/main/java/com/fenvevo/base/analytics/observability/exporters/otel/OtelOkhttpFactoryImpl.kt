/*
 * Adds OpenTelemetry tracing to an OkHttp builder only when the remote flag open_telemetry_enabled
 * is on and an SDK instance was injected; otherwise the builder is left as it was.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.android.logging.Log
import io.opentelemetry.instrumentation.okhttp.v3_0.OkHttpTelemetry
import io.opentelemetry.sdk.OpenTelemetrySdk
import javax.inject.Inject
import okhttp3.OkHttpClient

internal class OtelOkhttpFactoryImpl @Inject constructor(
    private val otelHttpCustomAttributesExtractor: OtelHttpCustomAttributesExtractor,
    private val remoteConfig: RemoteConfig,
    private val openTelemetrySdk: OpenTelemetrySdk?,
    private val networkTracingSpanInterceptor: NetworkTracingSpanInterceptor,
) : OtelOkhttpFactory {

    /**
     * Built once, with the custom attributes extractor; it stays null when no SDK was injected.
     */
    private val okHttpTelemetry by lazy {
        openTelemetrySdk?.let {
            OkHttpTelemetry.builder(it)
                .addAttributesExtractor(otelHttpCustomAttributesExtractor)
                .build()
        }
    }

    override fun configureOtelInterceptor(builder: OkHttpClient.Builder) {
        if (remoteConfig.boolForIdentifier(
                "open_telemetry_enabled",
            )
        ) {
            // Each call adds both interceptors again, so a builder configured twice gets
            // duplicates.
            okHttpTelemetry?.let {
                builder.addInterceptor(it.newInterceptor())
                // Index 0 puts the network tracing interceptor ahead of every application
                // interceptor already on the builder, including the telemetry interceptor just
                // appended.
                builder.interceptors()
                    .add(0, networkTracingSpanInterceptor)
                Log.d("Otel Inteceptor Added to OkHttp Client")
            }
        }
    }
}
