/*
 * Supplies the Armada cRPC stack to Dagger. A base URL provider reads the environment's Armada
 * URL, and one singleton client is built over the shared OkHttpClient with the health interceptor
 * and then the trace interceptor. Two API objects are built on that client, so both send their
 * calls through it.
 */
package com.stripe.core.crpcclient.dagger

import com.stripe.core.crpcclient.CrpcClient
import com.stripe.core.crpcclient.CrpcClient.BaseUrlProvider
import com.stripe.core.crpcclient.CrpcClient.CrpcRequestContextProvider
import com.stripe.core.crpcclient.CustomCrpcInterceptor
import com.stripe.core.dagger.Armada
import com.stripe.core.dagger.ReportHealth
import com.stripe.core.dagger.ReportTraces
import com.stripe.core.environment.EnvironmentProvider
import com.stripe.event_channel.pub.api.ReaderEventApi
import com.stripe.proto.api.armada.ArmadaApi
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
object ArmadaModule {

  @Provides
  @Armada
  fun provideServiceUrlProvider(
    environmentProvider: EnvironmentProvider
  ): BaseUrlProvider = object : BaseUrlProvider {

    // Read from the environment on every access, not captured once when the provider is built.
    override val baseUrl: String
      get() = environmentProvider.environment.armadaApiUrl
  }

  @Provides
  @Armada
  @Singleton
  fun provideCrpcClient(
    httpClient: OkHttpClient,
    @Armada serviceUrlProvider: BaseUrlProvider,
    crpcRequestContextProvider: CrpcRequestContextProvider,
    @ReportHealth reportHealthLogger: CustomCrpcInterceptor,
    @ReportTraces traceLoggingInterceptor: CustomCrpcInterceptor,
  ): CrpcClient = CrpcClient.Builder(
    httpClient,
    serviceUrlProvider,
    crpcRequestContextProvider
  )
    .addCustomCrpcInterceptor(reportHealthLogger)
    .addCustomCrpcInterceptor(traceLoggingInterceptor)
    .build()

  @Provides
  @Singleton
  fun provideArmadaApi(
    @Armada crpcClient: CrpcClient
  ) = ArmadaApi(crpcClient)

  @Provides
  @Reusable
  fun provideReaderEventApi(
    @Armada crpcClient: CrpcClient
  ) = ReaderEventApi(crpcClient)
}
