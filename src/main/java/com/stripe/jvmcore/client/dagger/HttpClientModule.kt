/*
 * Declares the Interceptor multibinding so the set still resolves when empty, and includes the
 * module that builds the client.
 */
package com.stripe.jvmcore.client.dagger

import dagger.Module
import dagger.multibindings.Multibinds
import okhttp3.Interceptor

@Module(
  includes = [
    HttpClientBaseModule::class,
    HttpClientModule.Bindings::class,
  ]
)
object HttpClientModule {

  @Module
  interface Bindings {
    @Multibinds
    fun provideInterceptors(): Set<Interceptor>
  }
}
