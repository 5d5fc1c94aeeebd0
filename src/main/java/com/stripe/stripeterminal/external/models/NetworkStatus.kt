package com.stripe.stripeterminal.external.models

/**
 * Connectivity state, with UNKNOWN when it is not determined.
 */
enum class NetworkStatus {
    /**
     * The network status is not known.
     */
    UNKNOWN,

    /**
     * The network is offline.
     */
    OFFLINE,

    /**
     * The network is online.
     */
    ONLINE
}
