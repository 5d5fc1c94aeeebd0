/*
 * Binds the monitor log system's feature flag repository to its default implementation, kept as
 * one instance per component.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.monitorlogsystem.DefaultMonitorLogsystemFeatureFlagRepository
import com.stripe.monitorlogsystem.MonitorLogSystemFeatureFlagRepository
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton

@Module
object MonitorLogSystemForSdkModule {
    @Singleton
    @Provides
    fun provideMonitorLogSystemFeatureFlagRepository(
        readerFeatureFlagsProvider: Provider<ReaderFeatureFlags?>,
    ): MonitorLogSystemFeatureFlagRepository {
        // Passes the Provider rather than a value, so the flags are fetched whenever the
        // repository calls get(), and they may be null.
        return DefaultMonitorLogsystemFeatureFlagRepository(
            readerFeatureFlagsProvider,
        )
    }
}
