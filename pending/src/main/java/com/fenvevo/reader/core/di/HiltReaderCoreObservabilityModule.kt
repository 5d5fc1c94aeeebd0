/*
 * Wires reader-core observability into the app-wide singleton graph: requests for
 * ReaderCoreObservabilityAdapterApi get ReaderCoreObservabilityAdapter, and an
 * ObservabilityProvider marked with the ReaderCoreObservability qualifier is built from the
 * factory for this module's domain and owner.
 */
package com.fenvevo.reader.core.di

import com.fenvevo.base.analytics.observability.ObservabilityOwner
import com.fenvevo.observabilitylib.ObservabilityFactory
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapter
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapterApi
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

private const val DOMAIN = "hardware.reader-core"

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltReaderCoreObservabilityModule {
    @Binds
    fun bindReaderCoreObservabilityAdapter(
        readerCoreObservabilityAdapter: ReaderCoreObservabilityAdapter,
    ): ReaderCoreObservabilityAdapterApi

    companion object {
        @Provides
        @ReaderCoreObservability
        fun provideReaderCoreObservability(): ObservabilityProvider {
            // The provider method has no scope annotation, so Dagger calls the factory again at
            // every injection point.
            return ObservabilityFactory.getProvider(
                DOMAIN,
                ObservabilityOwner.hardwareKraken,
            )
        }
    }
}
