package com.fenvevo.optimizely

/**
 * The analytics side of the experimentation client: the user that decisions and events belong to.
 */
interface OptimizelyAnalytics {
    fun setUserID(userId: String)
}
