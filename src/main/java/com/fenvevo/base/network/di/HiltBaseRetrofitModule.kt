/*
 * Builds the single app-wide Retrofit instance on the shared OkHttpClient and points it at the API
 * gateway of the current environment.
 */
package com.fenvevo.base.network.di

import com.fenvevo.core.system.environment.EnvironmentHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface HiltBaseRetrofitModule {

    companion object {
        @Provides
        @Singleton
        fun provideBaseRetrofit(
            okHttpClient: OkHttpClient,
            environmentHandler: EnvironmentHandler,
        ): Retrofit {
            // Read only once, when the singleton is first created, so later environment switches
            // do not change this instance's base URL.
            val environment = environmentHandler.currentEnvironment

            return Retrofit.Builder()
                .baseUrl(environment.apiGatewayUrl)
                .client(okHttpClient)
                .build()
        }
    }
}
