package com.stripe.jvmcore.client

import kotlin.reflect.KProperty
import okhttp3.OkHttpClient

/**
 * Provides an [OkHttpClient].
 *
 * Can be used as a property delegate.
 */
public interface OkHttpClientProvider {

    public operator fun <T> getValue(thisRef: T, property: KProperty<*>): OkHttpClient = get()

    /**
     * The [OkHttpClient] instance provided by this class.
     */
    public fun get(): OkHttpClient
}
