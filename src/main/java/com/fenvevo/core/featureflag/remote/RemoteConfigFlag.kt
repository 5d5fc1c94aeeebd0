/*
 * Answers remote flag queries: plain booleans pass straight through, while isEnabled checks a
 * per-feature configuration against the user's business country code and merchant code.
 */
package com.fenvevo.core.featureflag.remote

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider

import javax.inject.Inject

class RemoteConfigFlag @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val userDetailsProvider: UserDetailsProvider
) {

    fun boolForIdentifier(key: String): Boolean = remoteConfig.boolForIdentifier(key)

    fun isEnabled(key: String): Boolean {
        val featureConfig = remoteConfig.remoteFeatureConfigurationForIdentifier(key)

        // If the key has no configuration, the feature counts as disabled.
        return featureConfig?.isFeatureEnabled(
            userDetailsProvider.businessCountryCode,
            userDetailsProvider.merchantCode
        ) ?: false
    }
}
