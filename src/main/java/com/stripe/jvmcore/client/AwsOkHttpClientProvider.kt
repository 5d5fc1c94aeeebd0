package com.stripe.jvmcore.client

import java.util.Optional
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Gets a client for use with AWS API Gateway entry points.
 */
public class AwsOkHttpClientProvider(
    interceptors: Set<Interceptor>,
    eventListenerFactory: Optional<EventListener.Factory>,
) : AbstractOkHttpClientProvider(interceptors, eventListenerFactory) {
    private val client: OkHttpClient by lazy { clientBuilder().build() }
    override fun get(): OkHttpClient = client
}
