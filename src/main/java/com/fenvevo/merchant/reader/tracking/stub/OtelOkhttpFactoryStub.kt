/*
 * Implements the OpenTelemetry OkHttp factory so the given client builder is left unchanged, with
 * no interceptor added.
 */
package com.fenvevo.merchant.reader.tracking.stub

import com.fenvevo.base.analytics.observability.exporters.otel.OtelOkhttpFactory
import javax.inject.Inject
import okhttp3.OkHttpClient

class OtelOkhttpFactoryStub @Inject constructor() : OtelOkhttpFactory {

    override fun configureOtelInterceptor(builder: OkHttpClient.Builder) = Unit
}
