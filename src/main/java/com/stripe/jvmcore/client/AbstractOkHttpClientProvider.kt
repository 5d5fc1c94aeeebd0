package com.stripe.jvmcore.client

import java.util.Optional
import java.util.concurrent.TimeUnit
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * OkHttp client provider base for resource providers.
 *
 * Configures default timeouts and provides scaffolding for adding
 * [interceptors] and [eventListenerFactory] to a resource-specific client builder.
 * Delegates building of the actual resource-specific clients to the extending classes.
 */
public abstract class AbstractOkHttpClientProvider(
    private val interceptors: Set<Interceptor>,
    private val eventListenerFactory: Optional<EventListener.Factory>,
) : OkHttpClientProvider {

    /**
     * Provides a client builder with default timeouts and
     * [interceptors] and [eventListenerFactory].
     */
    protected fun clientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .also { clientBuilder ->
                interceptors.forEach {
                    clientBuilder.addInterceptor(it)
                }
                eventListenerFactory.ifPresent { clientBuilder.eventListenerFactory(it) }
            }
    }

    private companion object {
        private const val CALL_TIMEOUT_SECONDS = 30L
        private const val READ_TIMEOUT_SECONDS = 30L
        private const val CONNECT_TIMEOUT_SECONDS = 30L
    }
}
