/*
 * Resolves a feature name to its default on/off state by finding it in FeatureFlagConfiguration
 * and mapping its byDefault build set onto ConfigProvider build checks. isFeatureEnabledByDefault
 * reduces this to one Boolean, which FeatureUtils passes to the preference manager.
 */
package com.fenvevo.core.featureflag.local

import com.fenvevo.core.system.config.ConfigProvider

import javax.inject.Inject

class FeatureFlagProvider @Inject constructor(
    private val configProvider: ConfigProvider
) {

    fun getFeatureFlag(featureName: String): FeatureFlag? {
        // Exact, case-sensitive match on the name; an unknown name returns null instead of
        // throwing.
        val featureFlagConfiguration = FeatureFlagConfiguration.entries.find {
            it.featureName == featureName
        } ?: return null
        val defaultConfig = DefaultConfig(
            enablingCondition = when (featureFlagConfiguration.byDefault) {
                EnabledForBuilds.NONE -> false
                EnabledForBuilds.DEV -> configProvider.isDev0
                EnabledForBuilds.DEV_AND_DODO -> configProvider.isDebugBuild
                EnabledForBuilds.DEV_DODO_AND_KIWI -> configProvider.isTestingBuild
                EnabledForBuilds.ALL -> true
            },
            restartCondition = featureFlagConfiguration.shouldRestartAfterChange
        )
        return FeatureFlag(
            featureName = featureFlagConfiguration.featureName,
            defaultConfig = defaultConfig
        )
    }

    fun isFeatureEnabledByDefault(featureName: String): Boolean {
        // Unknown names collapse to false, so a misspelled name reads as disabled.
        return getFeatureFlag(featureName)?.defaultConfig?.enablingCondition ?: false
    }

    data class FeatureFlag(
        val featureName: String,
        val defaultConfig: DefaultConfig,
    )

    data class DefaultConfig(
        val enablingCondition: Boolean,
        val restartCondition: Boolean,
    )
}
