/*
 * Exposes individual feature flags as qualified Boolean bindings read from FeatureFlagsRepository,
 * so consumers can inject a single flag without depending on the repository. No binding here is
 * scoped, so Dagger calls the provider method on each injection and reads the repository's value
 * at that moment.
 */
package com.stripe.core.featureflag.dagger

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.proto.model.config.ReaderFeatureFlags

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class FeatureFlagModule {
    @ConnectAndCollectEnabledForMPos
    @Provides
    fun providesConnectAndCollectForMPosFeatureFlag(
        featureFlagsRepository: FeatureFlagsRepository
    ): Boolean = featureFlagsRepository.connectAndCollectEnabledForMPos

    /**
     * Unlike its neighbours, this flag reads a field of the featureFlags message directly rather
     * than a dedicated repository property.
     */
    @DebugLogsShouldBeSentToSplunk
    @Provides
    fun providesDebugLogsShouldBeSentToSplunkFeatureFlag(
        featureFlagsRepository: FeatureFlagsRepository
    ): Boolean = featureFlagsRepository.featureFlags.enable_send_bbpos_debug_logs_to_splunk

    @ApplicationSelectionInQuickChipEnabled
    @Provides
    fun providesApplicationSelectionInQuickChipEnabledFeatureFlag(
        featureFlagsRepository: FeatureFlagsRepository
    ): Boolean = featureFlagsRepository.applicationSelectionInQuickChipEnabled

    @EnableMagStripePin
    @Provides
    fun providesEnableMagStripePinFeatureFlag(
        featureFlagsRepository: FeatureFlagsRepository
    ): Boolean = featureFlagsRepository.enableMagstripePin

    /**
     * Depends on the unqualified ReaderFeatureFlags binding below and is keyed by a name string
     * instead of a qualifier annotation.
     */
    @Named("enable_moto_transactions")
    @Provides
    fun providesEnableMotoTransactionsFeatureFlag(
        readerFeatureFlags: ReaderFeatureFlags
    ): Boolean = readerFeatureFlags.enable_moto_transactions

    @Provides
    fun providesReaderFeatureFlags(
        featureFlagsRepository: FeatureFlagsRepository
    ): ReaderFeatureFlags = featureFlagsRepository.featureFlags
}
