/*
 * Binds the reader observability adapter interface to its implementation in the singleton
 * component, and supplies the qualified observability provider that the adapter receives.
 */
package com.fenvevo.merchant.reader.monitoring.reader

import com.fenvevo.observabilitylib.ObservabilityFactory
import com.fenvevo.observabilitylib.ObservabilityProvider

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface HiltReaderObservabilityModule {

    @Binds
    fun bindReaderObservabilityAdapter(
        readerObservabilityAdapter: ReaderObservabilityAdapter,
    ): ReaderObservabilityAdapterApi

    companion object {

        /**
         * Unscoped, so each injection of the qualified provider calls the factory again.
         */
        @Provides
        @ReaderObservability
        fun provideReaderObservability(): ObservabilityProvider =
            ObservabilityFactory.getProvider("hardware.reader")
    }
}
