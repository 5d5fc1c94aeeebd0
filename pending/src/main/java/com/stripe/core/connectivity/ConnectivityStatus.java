package com.stripe.core.connectivity;

/**
 * Values representing the different states of network connectivity
 */
public enum ConnectivityStatus {
    /**
     * A third, undetermined state, kept apart from AVAILABLE and UNAVAILABLE.
     */
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE;
}
