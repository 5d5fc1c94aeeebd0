/*
 * Decides whether SSL checks may be bypassed. Only internal builds consult the BYPASS_SSL feature
 * flag, and every other build returns false whatever the flag says.
 */
package com.fenvevo.base.network.helper

import com.fenvevo.core.featureflag.local.FeatureFlagConfiguration
import com.fenvevo.core.featureflag.local.FeatureUtils
import com.fenvevo.core.system.config.ConfigProvider
import javax.inject.Inject

class BypassSSLHelper @Inject constructor(
    private val configProvider: ConfigProvider,
    private val featureUtils: FeatureUtils,
) {
    fun shouldBypassSSL(): Boolean {
        return if (configProvider.isInternalBuild) {
            featureUtils.isFeatureEnabled(FeatureFlagConfiguration.BYPASS_SSL)
        } else {
            false
        }
    }
}
