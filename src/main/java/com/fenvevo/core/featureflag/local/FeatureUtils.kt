/*
 * Lets callers work with FeatureFlagConfiguration entries instead of raw names, and supplies the
 * provider's build default when reading a flag from FeatureFlagPreferenceManager.
 */
package com.fenvevo.core.featureflag.local

import javax.inject.Inject

class FeatureUtils @Inject constructor(
    private val featureFlagPreferenceManager: FeatureFlagPreferenceManager,
    private val featureFlagProvider: FeatureFlagProvider
) {

    fun isFeatureEnabled(featureFlagConfiguration: FeatureFlagConfiguration): Boolean {
        // The default is recomputed on every call because it depends on ConfigProvider build
        // checks.
        return featureFlagPreferenceManager.getFeatureFlag(
            featureFlagConfiguration.featureName,
            featureFlagProvider.isFeatureEnabledByDefault(featureFlagConfiguration.featureName)
        )
    }

    /**
     * Delegates directly, so FeatureFlagPreferenceManager alone decides what a reset restores.
     */
    fun resetToDefaultFeatureFlags() = featureFlagPreferenceManager.resetToDefaultFeatureFlags()

    fun setFeature(
        featureFlagConfiguration: FeatureFlagConfiguration,
        isEnabled: Boolean
    ) {
        return featureFlagPreferenceManager.setFeatureFlag(
            featureFlagConfiguration.featureName,
            isEnabled
        )
    }
}
