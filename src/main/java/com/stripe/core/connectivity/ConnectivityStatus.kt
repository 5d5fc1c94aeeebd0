/*
 * Three connectivity states; the repository treats UNKNOWN the same as UNAVAILABLE.
 */
package com.stripe.core.connectivity

enum class ConnectivityStatus {
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE
}
