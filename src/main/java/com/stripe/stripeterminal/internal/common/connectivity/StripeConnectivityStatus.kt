package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.stripeterminal.external.models.NetworkStatus

/**
 * The connectivity status that [StripeConnectivityRepository] reports, as a public [NetworkStatus].
 */
internal data class StripeConnectivityStatus(
    val networkStatus: NetworkStatus
)
