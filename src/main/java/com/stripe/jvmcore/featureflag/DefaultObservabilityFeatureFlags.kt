/*
 * Answers whether the client logger dispatcher is enabled by reading the matching reader feature
 * flag.
 */
package com.stripe.jvmcore.featureflag

import com.stripe.jvmcore.logging.ObservabilityFeatureFlags
import com.stripe.proto.model.config.ReaderFeatureFlags

class DefaultObservabilityFeatureFlags(
    featureFlagProvider: ReaderFeatureFlagsProvider,
) : ObservabilityFeatureFlags {

    /**
     * Delegated property: every access calls the provider's getValue, so this class keeps no copy
     * of the flags.
     */
    private val featureFlags: ReaderFeatureFlags by featureFlagProvider

    override val enableClientLoggerDispatcher: Boolean
        get() {
            return featureFlags.enable_client_logger_dispatcher
        }
}
