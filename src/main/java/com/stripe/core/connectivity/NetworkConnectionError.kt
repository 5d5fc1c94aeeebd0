/*
 * Connection errors; only CannotReachOptionalStripeURL and HighLatency are marked skippable.
 */
package com.stripe.core.connectivity

enum class NetworkConnectionError(
    val isSkippableError: Boolean
) {
    CannotReachMandatoryStripeURL(false),
    CannotReachOptionalStripeURL(true),
    NoInternetConnection(false),
    HighLatency(true),
}
