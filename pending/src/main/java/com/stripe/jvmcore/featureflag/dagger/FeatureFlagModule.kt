/*
 * Dagger wiring that builds one DefaultFeatureFlagsRepository from shared prefs, the factory image
 * helper and a list of debug-only flags. The nested Bindings module exposes that repository as
 * FeatureFlagsRepository, ReaderFeatureFlagsProvider and ReaderFeatureFlagsWriter. The
 * ReaderFeatureFlags value and the BBPOS debug-log boolean are unscoped, so they are read from the
 * repository's current featureFlags each time they are injected.
 */
package com.stripe.jvmcore.featureflag.dagger

import com.stripe.jvmcore.dagger.Debug
import com.stripe.jvmcore.factoryimage.FactoryImageHelper
import com.stripe.jvmcore.featureflag.DebugOnlyFeatureFlags
import com.stripe.jvmcore.featureflag.DefaultFeatureFlagsRepository
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider
import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsWriter
import com.stripe.jvmcore.storage.SharedPrefs
import com.stripe.proto.model.config.ReaderFeatureFlags

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [FeatureFlagModule.Bindings::class])
class FeatureFlagModule {
    /**
     * Singleton scope means every consumer of the repository, provider and writer bindings shares
     * this one instance and its state.
     */
    @Provides
    @Singleton
    fun provideFeatureFlagsRepository(
        sharedPrefs: SharedPrefs,
        factoryImageHelper: FactoryImageHelper,
        debugOnlyFeatureFlags: List<DebugOnlyFeatureFlags>,
    ): FeatureFlagsRepository =
        DefaultFeatureFlagsRepository(
            sharedPrefs = sharedPrefs,
            factoryImageHelper = factoryImageHelper,
            debugOnlyFeatureFlags = debugOnlyFeatureFlags,
        )

    @Provides
    @Singleton
    fun provideDebugOnlyFeatureFlags(@Debug isDebugBuild: Boolean): List<DebugOnlyFeatureFlags> {
        return if (isDebugBuild) {
            emptyList()
        } else {
            DebugOnlyFeatureFlags.getAll()
        }
    }

    /**
     * Computed at injection time only; a class holding this Boolean keeps the value it got and
     * does not see later flag changes.
     */
    @Provides
    @ShouldUploadBbposDebugLog
    fun provideShouldUploadBbposDebugLogFeatureFlag(featureFlagsRepository: FeatureFlagsRepository): Boolean =
        featureFlagsRepository.featureFlags.enable_send_bbpos_debug_logs_to_splunk

    /**
     * Unscoped, so each injection gets a fresh read of the repository's current flags.
     */
    @Provides
    fun providesReaderFeatureFlags(featureFlagsRepository: FeatureFlagsRepository): ReaderFeatureFlags =
        featureFlagsRepository.featureFlags

    @Module
    abstract class Bindings {
        @Binds
        abstract fun bindReaderFeatureFlagsProvider(featureFlagsRepository: FeatureFlagsRepository): ReaderFeatureFlagsProvider

        @Binds
        abstract fun bindReaderFeatureFlagsWriter(featureFlagsRepository: FeatureFlagsRepository): ReaderFeatureFlagsWriter
    }
}
