/*
 * Builds the single shared OkHttpClient from default settings plus every Interceptor in the
 * multibound set, added in the set's iteration order.
 */
package com.stripe.jvmcore.client.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module
class HttpClientBaseModule {

  @Provides
  @Singleton
  fun provideHttpClient(
    interceptors: Set<@JvmSuppressWildcards Interceptor>,
  ): OkHttpClient {
    val builder = OkHttpClient()
      .newBuilder()

    interceptors.forEach {
      builder.addInterceptor(it)
    }

    return builder.build()
  }
}
