/*
 * Wires the Armada cRPC client and the API wrappers built on it. The Armada qualifier keeps this
 * client and its URL provider separate from any other CrpcClient binding. ArmadaApi and
 * AuthenticationApi get one instance per component. ReaderEventApi is @Reusable, so Dagger may
 * cache it or create it again.
 */
package com.stripe.jvmcore.client.dagger

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor
import com.stripe.jvmcore.dagger.Armada
import com.stripe.jvmcore.dagger.ReportTraces
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.armada.ArmadaApi
import com.stripe.proto.event_channel.pub.api.ReaderEventApi
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi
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
    environmentProvider: EnvironmentProvider,
  ): CrpcClient.BaseUrlProvider {
    // The lambda looks up the URL from the current environment each time it is invoked, rather
    // than capturing it once when the binding is created.
    return CrpcClient.BaseUrlProvider {
      environmentProvider.environment.armadaApiUrl
    }
  }

  @Provides
  @Singleton
  @Armada
  fun provideCrpcClient(
    httpClient: OkHttpClient,
    @Armada serviceUrlProvider: CrpcClient.BaseUrlProvider,
    @Armada crpcRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
    @ReportTraces traceLoggingInterceptor: CustomCrpcInterceptor,
    logWriter: LogWriter,
  ): CrpcClient {
    // Trace logging is added as a cRPC-level interceptor on top of the shared OkHttpClient, whose
    // own HTTP interceptors come from the injected set.
    return CrpcClient.Builder(
      client = httpClient,
      baseUrlProvider = serviceUrlProvider,
      crpcRequestContextProvider = crpcRequestContextProvider,
      logWriter = logWriter
    ).addCustomCrpcInterceptor(traceLoggingInterceptor).build()
  }

  @Provides
  @Singleton
  fun provideArmadaApi(@Armada crpcClient: CrpcClient): ArmadaApi = ArmadaApi(crpcClient)

  @Provides
  @Singleton
  fun provideAuthenticationApi(@Armada crpcClient: CrpcClient): AuthenticationApi =
    AuthenticationApi(crpcClient)

  @Provides
  @Reusable
  fun provideReaderEventApi(@Armada crpcClient: CrpcClient): ReaderEventApi =
    ReaderEventApi(crpcClient)
}
