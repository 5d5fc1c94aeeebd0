package com.stripe.core.connectivity

import kotlinx.coroutines.flow.Flow

/**
 * Provides an abstraction for monitoring network connectivity.
 */
interface ArmadaNetworkConnectivityRepository {
    /**
     * Indicates whether the network is connected or not
     */
    val networkConnectivityState: Flow<Boolean>
}
