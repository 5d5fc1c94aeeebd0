/*
 * Supplies the Warden cRPC stack to Dagger in the same shape as the Armada module: a URL provider
 * reading the environment's Warden URL, a singleton client over the shared OkHttpClient, and a
 * singleton WardenApi built on that client.
 */
package com.stripe.core.crpcclient.dagger

import com.stripe.core.crpcclient.CrpcClient
import com.stripe.core.crpcclient.CrpcClient.BaseUrlProvider
import com.stripe.core.crpcclient.CrpcClient.CrpcRequestContextProvider
import com.stripe.core.crpcclient.CustomCrpcInterceptor
import com.stripe.core.dagger.ReportTraces
import com.stripe.core.dagger.Warden
import com.stripe.core.environment.EnvironmentProvider
import com.stripe.proto.api.warden.WardenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
object WardenModule {

  @Provides
  @Warden
  fun provideServiceUrlProvider(
    environmentProvider: EnvironmentProvider
  ): BaseUrlProvider = object : BaseUrlProvider {

    // Evaluated on each read, so the URL follows whatever environment is current at that moment.
    override val baseUrl: String
      get() = environmentProvider.environment.wardenApiUrl
  }

  /**
   * Unlike the Armada client, only the trace interceptor is added; no health reporter is attached.
   */
  @Provides
  @Warden
  @Singleton
  fun provideCrpcClient(
    httpClient: OkHttpClient,
    @Warden serviceUrlProvider: BaseUrlProvider,
    crpcRequestContextProvider: CrpcRequestContextProvider,
    @ReportTraces traceLoggingInterceptor: CustomCrpcInterceptor,
  ): CrpcClient = CrpcClient.Builder(
    httpClient,
    serviceUrlProvider,
    crpcRequestContextProvider
  )
    .addCustomCrpcInterceptor(traceLoggingInterceptor)
    .build()

  @Provides
  @Singleton
  fun provideWardenApi(
    @Warden crpcClient: CrpcClient
  ) = WardenApi(crpcClient)
}
