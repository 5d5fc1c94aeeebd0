/*
 * States of the health-check machine; handlers move between them on each result.
 */
package com.stripe.stripeterminal.internal.common.connectivity

internal enum class StripeHealthCheckerState {
    UNKNOWN,
    ONLINE_STABLE,
    ONLINE_UNSTABLE,
    OFFLINE_STABLE,
    OFFLINE_UNSTABLE
}
