package com.fenvevo.identity.auth.implementation.di

import android.content.Context
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.implementation.helper.TaskScheduler
import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Executors
import javax.inject.Singleton
import net.openid.appauth.AuthorizationService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Hilt bindings of the auth module: the same objects that its Koin definitions build.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface HiltAuthModule {

    companion object {
        @Provides
        @Singleton
        fun provideAuthorizationService(@ApplicationContext context: Context): AuthorizationService =
            AuthorizationService(context)

        /**
         * Auth API services share this Retrofit, so they all point at the environment's auth URL.
         */
        @Provides
        @Singleton
        @AuthRetrofit
        fun provideIdentityRetrofit(
            client: OkHttpClient,
            authEnvironmentContract: AuthEnvironmentContract,
        ): Retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create())
            .baseUrl(authEnvironmentContract.authEnvironment.authUrl)
            .client(client)
            .build()

        @Provides
        @Singleton
        fun provideLoginMigrationHintApi(@AuthRetrofit retrofit: Retrofit): LoginMigrationHintApi =
            retrofit.create(LoginMigrationHintApi::class.java)

        /**
         * Each scheduler gets its own executor, so its tasks run one at a time.
         */
        @Provides
        fun provideTaskScheduler(): TaskScheduler = TaskScheduler(Executors.newSingleThreadScheduledExecutor())
    }
}
