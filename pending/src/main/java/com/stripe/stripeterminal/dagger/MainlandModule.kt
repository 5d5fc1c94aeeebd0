/*
 * Provides the Mainland-qualified REST client and its base URL for Dagger. The URL provider below
 * feeds the client provider, which combines that URL with the shared OkHttp client, idempotency
 * key generation and the trace-reporting interceptor.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.core.client.rest.MainlandIdempotencyGenerator
import com.stripe.core.dagger.Mainland
import com.stripe.core.dagger.ReportTraces
import com.stripe.core.restclient.RestClient
import com.stripe.core.restclient.RestInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
@Suppress("DocumentPublicClass")
class MainlandModule {
    companion object {
        private const val MAINLAND_URL = "https://api.stripe.com"
    }

    @Provides
    @Mainland
    fun provideRestClient(
        httpClient: OkHttpClient,
        @Mainland baseUrl: String,
        idempotencyGenerator: MainlandIdempotencyGenerator,
        @ReportTraces customRestInterceptor: RestInterceptor,
    ): RestClient {
        // The builder takes the base URL as a supplier, and this one always returns the injected
        // Mainland string.
        return RestClient.Builder(httpClient, { baseUrl })
            .idempotencyKeyGeneration(idempotencyGenerator)
            .addCustomRestInterceptor(customRestInterceptor)
            .build()
    }

    @Provides
    @Mainland
    fun provideMainlandUrl(): String {
        return MAINLAND_URL
    }
}
