/*
 * Supplies a default-configured Gson through Hilt. The singleton scope means every injection point
 * receives the same shared instance.
 */
package com.fenvevo.base.common.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface HiltBaseSerializationModule {

    companion object {

        @Singleton
        @Provides
        fun provideGson(): Gson {
            return Gson()
        }
    }
}
