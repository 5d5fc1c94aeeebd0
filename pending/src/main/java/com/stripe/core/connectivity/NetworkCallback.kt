package com.stripe.core.connectivity

import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.StateFlow

/**
 * A network callback for an existing connection of a certain Connection Type
 */
interface NetworkCallback<T : Connection.Type> {

    /**
     * A state flow of the network capabilities for a certain connection
     */
    val networkCapabilities: StateFlow<Capabilities?>

    /**
     * A state flow for the link properties of a certain connection
     */
    val linkProperties: StateFlow<NetworkLinkProperties?>

    /**
     * A state flow of the connection of the device
     */
    val connectionFlow: StateFlow<Connection<T>?>

    /**
     * Holds network capabilities for a certain connection
     */
    data class Capabilities(
        val network: Network,
        val capabilities: NetworkCapabilities,
    )
}
