package com.fenvevo.base.network.di

import com.fenvevo.base.analytics.observability.exporters.otel.OtelOkhttpFactory
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.network.SSLOkHttpClientFactory
import com.fenvevo.base.network.helper.BypassSSLHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
interface HiltBaseNetworkModule {

    companion object Companion_2 {
        @Provides
        @Singleton
        fun provideOkHttpClient(
            bypassSSLHelper: BypassSSLHelper,
            otelOkhttpFactory: OtelOkhttpFactory,
            configProvider: ConfigProvider,
        ): OkHttpClient {
            // One client for the whole singleton component, so every consumer shares its
            // connection pool. SSLOkHttpClientFactory builds it from these three collaborators,
            // including whatever bypassSSLHelper reports.
            return SSLOkHttpClientFactory.get(
                bypassSSLHelper,
                otelOkhttpFactory,
                configProvider,
            )
        }
    }
}
