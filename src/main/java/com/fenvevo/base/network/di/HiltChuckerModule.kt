/*
 * Binds ChuckerConfigurationProviderImpl as the implementation, so anything injecting
 * ChuckerConfigurationProvider receives that class, constructed by Hilt.
 */
package com.fenvevo.base.network.di

import com.fenvevo.base.network.ChuckerConfigurationProvider
import com.fenvevo.base.network.ChuckerConfigurationProviderImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface HiltChuckerModule {

    @Binds
    fun bindChuckerConfigurationProvider(
        chuckerConfigurationProvider: ChuckerConfigurationProviderImpl,
    ): ChuckerConfigurationProvider
}
