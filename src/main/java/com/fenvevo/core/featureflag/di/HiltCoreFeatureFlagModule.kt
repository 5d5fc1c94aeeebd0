/*
 * Builds the singleton PreferencesDataStore behind the FeatureFlagStorage qualifier, with a
 * Migration strategy that copies flag entries from an older preferences file. Which values carry
 * over is decided by the FeatureFlagConfiguration entries, so a flag added to that enum later is
 * migrated too if the old file has its key. Injecting with the qualifier always gets this one
 * instance.
 */
package com.fenvevo.core.featureflag.di

import com.fenvevo.core.featureflag.local.FeatureFlagConfiguration
import com.fenvevo.core.localstorage.PreferencesDataStore
import com.fenvevo.core.localstorage.PreferencesDataStoreProvider
import com.fenvevo.core.localstorage.PreferencesDataStoreProvider.InitializationStrategy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object HiltCoreFeatureFlagModule {

    /**
     * Changing this name points the flags at a different store file, so values already written
     * under the old name are no longer read.
     */
    private const val FEATURE_FLAG_DATASTORE_FILE = "feature_flag_datastore"

    @FeatureFlagStorage
    @Provides
    @Singleton
    fun provideFeatureFlagPreferencesDataStore(
        preferencesDataStoreProvider: PreferencesDataStoreProvider,
    ): PreferencesDataStore {
        // keySet holds every FeatureFlagConfiguration featureName, so a flag is only listed
        // for migration from that preferences file if it has an entry there.
        return preferencesDataStoreProvider.provide(
            name = FEATURE_FLAG_DATASTORE_FILE,
            initializationStrategy = InitializationStrategy.Migration(
                fileName = "kaching_user_preferences",
                keySet = FeatureFlagConfiguration.entries
                    .map(FeatureFlagConfiguration::featureName)
                    .toSet()
            )
        )
    }
}
