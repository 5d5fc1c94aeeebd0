package com.fenvevo.optimizely

import com.fenvevo.analyticskit.BaseRemoteConfig

/**
 * Both lookups return null when there is no configuration for the identifier.
 * cachedJsonForIdentifier reads only locally cached data.
 */
interface OptimizelyRemoteConfig : BaseRemoteConfig {

    /**
     * Fetches a cached local json configuration for the specified identifier and returns it as a string.
     *
     * @param identifier The unique identifier for the configuration.
     * @return The cached configuration data as a string if available; otherwise, `null` if no cached data exists.
     */
    fun cachedJsonForIdentifier(identifier: String): String?

    fun jsonForIdentifier(identifier: String): String?
}
