package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.stripeterminal.external.models.NetworkStatus

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides real time updates of the network's connectivity status
 */
internal interface StripeConnectivityRepository {
    /**
     * the current state of network connectivity
     */
    fun currentState(): StateFlow<StripeConnectivityStatus>

    /**
     * current status of network connectivity
     */
    fun networkStatus(): NetworkStatus = currentState().value.networkStatus

    /**
     * Report a successful network request
     */
    fun reportNetworkSuccess()

    /**
     * Report a failed network request
     */
    fun reportNetworkFailure()

    /**
     * Pause network health checks
     */
    fun pauseNetworkHealthChecks()

    /**
     * Resume network health checks
     */
    fun resumeNetworkHealthChecks()
}
