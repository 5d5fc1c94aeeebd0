/*
 * Holds the livemode flag plus an optional account id and session token.
 */
package com.stripe.offlinemode.forwarding

internal data class OfflineCredentials(
    val livemode: Boolean,
    val accountId: String?,
    val stripeSessionToken: String?
)
