@file:JvmName("FeatureFlagsKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig

/**
 * Checks if the user has opted in to a beta feature.
 *
 * @param feature ID of the beta feature.
 * @return boolean indicating if the user has opted into this feature.
 */
internal fun UserConfig.hasBetaFeature(feature: String): Boolean {
    // The receiver must be non-null; the check is an exact id match.
    return userInfo.betaFeatures.contains(feature)
}
