package com.fenvevo.base.common.featureflag

import javax.inject.Inject

/**
 * Feature flags by name: the stored value, else the provider's default for that name.
 */
class FeatureUtils @Inject constructor(
    private val featureFlagPreferenceManager: FeatureFlagPreferenceManager,
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun isFeatureEnabled(featureName: String): Boolean =
        featureFlagPreferenceManager.getFeatureFlag(
            featureName,
            featureFlagProvider.isFeatureEnabledByDefault(featureName),
        )

    fun setFeature(featureName: String, isEnabled: Boolean) =
        featureFlagPreferenceManager.setFeatureFlag(featureName, isEnabled)
}
