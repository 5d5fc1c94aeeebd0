/*
 * Wires a cRPC client and the ArmadaApi built on it, all under the @Armada qualifier. The client
 * uses a copy of the shared OkHttpClient with IdentifierHeadersInterceptor added. It also takes
 * the fixed base URL from provideServiceUrl, the Plymouth request context provider and a
 * trace-reporting interceptor. ArmadaApi then sends its calls through that client.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor
import com.stripe.jvmcore.dagger.Armada
import com.stripe.jvmcore.dagger.ReportTraces
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.armada.ArmadaApi
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
internal object ArmadaModule {

    /**
     * The baseUrlProvider lambda captures this fixed string, so every call returns it unchanged.
     */
    private const val ARMADA_URL = "https://armada.stripe.com"

    @Provides
    @Singleton
    internal fun provideArmadaApi(
        @Armada crpcClient: CrpcClient
    ) = ArmadaApi(crpcClient)

    @Provides
    @Armada
    internal fun provideServiceUrl() = ARMADA_URL

    /**
     * newBuilder keeps the injected client's connection pool and settings but adds the header
     * interceptor only to this copy. Other clients built from the same OkHttpClient do not send
     * these headers.
     */
    @Provides
    @Armada
    @Singleton
    internal fun provideCrpcClient(
        httpClient: OkHttpClient,
        @Armada serviceUrl: String,
        crpcRequestContextProvider: PlymouthRequestContextProvider,
        @ReportTraces customCrpcInterceptor: CustomCrpcInterceptor,
        headerInterceptor: IdentifierHeadersInterceptor,
        logWriter: LogWriter
    ) = CrpcClient
        .Builder(
            httpClient = httpClient.newBuilder()
                .addInterceptor(headerInterceptor).build(),
            baseUrlProvider = { serviceUrl },
            contextProvider = crpcRequestContextProvider,
            logWriter = logWriter
        )
        .addCustomCrpcInterceptor(customCrpcInterceptor)
        .build()

    @Provides
    @Armada
    @Singleton
    internal fun provideCrpcRequestContextProvider(
        requestContextProvider: PlymouthRequestContextProvider
    ): CrpcClient.CrpcRequestContextProvider = requestContextProvider
}
