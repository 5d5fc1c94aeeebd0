package com.fenvevo.optimizely

/**
 * One implementation covers both the analytics and the remote-config contracts, so it can be
 * passed wherever either is expected.
 */
interface Optimizely :
    OptimizelyAnalytics,
    OptimizelyRemoteConfig {

    val isInitialized: Boolean
    /**
     * May be null, so readers must handle the case where no user is set.
     */
    val userId: String?

    /**
     * Add user attributes
     */
    fun setUserAttributes(userAttributes: Map<String, Any?>)

    /**
     * Add custom user attribute to the Optimizely user object.
     *
     * @param key User attribute key
     * @param value User attribute value
     */
    fun setUserAttribute(key: String, value: Any?)

    fun clearUserAttributes()

    /**
     * Returns a decision result for a given flag key.
     *
     * @param experimentKey A flag key for which a decision will be made.
     * @return A [OptimizelyDecision] decision result, or `null`.
     */
    fun decide(experimentKey: String): OptimizelyDecision?

    fun subscribeToConfigUpdates(key: String, handler: () -> Unit)

    fun unsubscribeFromConfigUpdates(key: String)
}
