package com.fenvevo.base.analytics.observability.exporters.otel

import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController
import com.fenvevo.observabilitylib.instrumentation.span.OtelThirdPartySpan
import io.opentelemetry.sdk.OpenTelemetrySdk
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs each request inside the span that [NetworkTracingSpanController] holds as active, so the
 * OpenTelemetry interceptor further down the chain records the request as a child of that span.
 * Without an SDK or an active span the request goes on unchanged.
 */
internal class NetworkTracingSpanInterceptor @Inject constructor(
    private val networkTracingSpanController: NetworkTracingSpanController,
    private val openTelemetrySdk: OpenTelemetrySdk?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val activeSpan = networkTracingSpanController.activeSpan()
            ?.thirdPartySpans
            ?.filterIsInstance<OtelThirdPartySpan>()
            ?.firstNotNullOfOrNull { it.span }
        if (openTelemetrySdk == null || activeSpan == null) {
            return chain.proceed(chain.request())
        }
        return activeSpan.makeCurrent().use { chain.proceed(chain.request()) }
    }
}
