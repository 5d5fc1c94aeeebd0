package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.android.entities.UserConfig;

public abstract class FeatureFlagsKt {
    /**
     * @param userConfig contains BetaFeatures that the user has access to.
     * @param feature is the name of the feature.
     */
    public static final boolean hasBetaFeature(final UserConfig userConfig, final String feature) {
        // Unlike fastContactlessBetaFlag, this has no null checks: a null config, user info or set
        // throws.
        return userConfig.getUserInfo().getBetaFeatures().contains(feature);
    }
}
