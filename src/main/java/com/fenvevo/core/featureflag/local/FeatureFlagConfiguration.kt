package com.fenvevo.core.featureflag.local

/**
 * The local feature flags: the key each is stored under, its group, the builds it is on in by
 * default, and whether the app must restart for a change to apply.
 */
enum class FeatureFlagConfiguration(
    val featureName: String,
    val group: FeatureGroup,
    val byDefault: EnabledForBuilds,
    val shouldRestartAfterChange: Boolean,
) {
    TECHNICAL_CHUCKER(
        featureName = "technical_chucker",
        group = FeatureGroup.Technical,
        byDefault = EnabledForBuilds.DEV_AND_DODO,
        shouldRestartAfterChange = true,
    ),
    BYPASS_SSL(
        featureName = "bypass_ssl",
        group = FeatureGroup.Technical,
        byDefault = EnabledForBuilds.NONE,
        shouldRestartAfterChange = true,
    ),
}
