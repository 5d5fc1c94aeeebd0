/*
 * Reports whether offline mode is switched on, from a feature flag, and whether the device's
 * Android API level supports it.
 */
package com.stripe.offlinemode.helpers

import android.os.Build
import com.stripe.core.featureflag.FeatureFlagsRepository
import javax.inject.Inject

class DefaultOfflineConfigHelper @Inject constructor(
    private val featureFlagRepository: FeatureFlagsRepository
) : OfflineConfigHelper {
    override fun isOfflineModeEnabled(): Boolean {
        return featureFlagRepository.getFeatureFlags().enable_offline_mode
    }

    /**
     * API 23 (M) and above returns true, so API 22 returns false.
     */
    override fun isOfflineModeSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
