/*
 * Provides one app-wide Moshi instance; KotlinJsonAdapterFactory goes in with addLast, so
 * factories registered with add() are consulted before its reflection-based Kotlin class handling.
 */
package com.fenvevo.base.network.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface HiltBaseMoshiModule {

    companion object {
        @Provides
        @Singleton
        fun provideBaseMoshi(): Moshi {
            return Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build()
        }
    }
}
