package com.stripe.core.connectivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The device's network state: whether any network is usable and the state of its Wi-Fi and
 * Ethernet links.
 */
interface ConnectivityRepository {
    val generalConnectivityStatusFlow: StateFlow<ConnectivityStatus>

    val wifiConnectionFlow: Flow<WifiConnection>

    val ethernetConnectionFlow: Flow<EthernetConnection>

    val wifiMacAddress: String?

    fun getIpAddress(): String?
}
