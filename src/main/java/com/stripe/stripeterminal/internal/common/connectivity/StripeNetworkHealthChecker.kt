package com.stripe.stripeterminal.internal.common.connectivity

import kotlinx.coroutines.flow.Flow

/**
 * Service that monitors and reports the health of the Stripe Network
 */
internal interface StripeNetworkHealthChecker {
    /**
     * Retrieve a flow of changes to the underlying Stripe Network Health Status.
     *
     * @return a new Flow of true/false signals indicating changes in network health.
     */
    val networkHealthStatusFlow: Flow<Boolean>

    /**
     * Is the Stripe Network healthy.
     *
     * @return true if the Stripe Network is healthy.
     */
    suspend fun isNetworkHealthy(): Boolean
}
