/*
 * Builds a SqliteFeatureFlagRepository by handing the reader feature flags Provider to the
 * injected factory.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.batchdispatcher.SqliteFeatureFlagRepository
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * Provides a [SqliteFeatureFlagRepository] built from a [Provider] of [ReaderFeatureFlags].
 */
@Module
internal object SqliteFeatureFlagRepositoryForSdkModule {
    /**
     * This method is not scoped, so each injection calls factory.create again. Passing the
     * Provider lets the repository fetch the flags later instead of holding values captured here.
     */
    @Provides
    fun provideSqliteFeatureFlagRepository(
        factory: SqliteFeatureFlagRepositoryFactory,
        readerFeatureFlagsProvider: Provider<ReaderFeatureFlags>,
    ): SqliteFeatureFlagRepository {
        return factory.create(readerFeatureFlagsProvider)
    }
}
