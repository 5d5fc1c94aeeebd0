/*
 * One health-check result for the state handlers; reachable marks success.
 */
package com.stripe.stripeterminal.internal.common.connectivity

internal data class StripeHealthCheckerData(
    val reachable: Boolean
)
