/*
 * Exposes network connectivity as a state flow; hasNetwork reads only its current value.
 */
package com.stripe.stripeterminal.internal.common.connectivity

import kotlinx.coroutines.flow.StateFlow

internal interface NetworkConnectivityRepository {
    val networkConnectivityState: StateFlow<Boolean>

    fun hasNetwork(): Boolean = networkConnectivityState.value
}
