package com.fenvevo.base.common.featureflag

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject

class FeatureFlagPreferenceManager @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val featureFlagProvider: FeatureFlagProvider,
) {

    /**
     * Gets the value of a feature flag.
     *
     * @param featureName The name of the feature flag.
     * @param isEnabledByDefault The default value of the feature flag.
     * @return The value of the feature flag.
     */
    fun getFeatureFlag(featureName: String?, isEnabledByDefault: Boolean): Boolean {
        // A stored value always wins; isEnabledByDefault is returned only when nothing is stored
        // under featureName.
        return sharedPreferences.getBoolean(featureName, isEnabledByDefault)
    }

    /**
     * Resets all feature flags to their default values.
     */
    fun resetToDefaultFeatureFlags() {
        // All removals go into one edit, applied asynchronously once the block ends.
        sharedPreferences.edit {
            // Only featureFlags keys are removed, so values set for registerFeatureFlags stay
            // stored. After removal, getFeatureFlag falls back to the caller's default.
            featureFlagProvider.featureFlags.forEach { featureFlag ->
                remove(featureFlag.featureName)
            }
        }
    }

    /**
     * Sets the value of a feature flag.
     *
     * @param featureName The name of the feature flag.
     * @param isEnabled The value to set to the feature flag.
     */
    fun setFeatureFlag(featureName: String?, isEnabled: Boolean) {
        sharedPreferences.edit { putBoolean(featureName, isEnabled) }
    }
}
