package com.stripe.jvmcore.featureflag

/**
 * The reader's feature flags ([featureFlags]) and the flags of this device that the reader's
 * flags do not carry.
 */
interface FeatureFlagsRepository : ReaderFeatureFlagsProvider {
    val connectAndCollectEnabledForMPos: Boolean

    val applicationSelectionInQuickChipEnabled: Boolean

    val enableMagstripePin: Boolean
}
