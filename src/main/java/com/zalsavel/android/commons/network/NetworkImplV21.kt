/*
 * Tracks connectivity on Lollipop and later through a NetworkCallback for internet-capable
 * networks, keeping a Connected state that holds a set of live networks and one combined type.
 * Init seeds the state from the active network, using capabilities from Marshmallow on and
 * metering before that, and then registers the callback. Callbacks add, retype and remove entries
 * built from Network.hashCode, and the combined type is recomputed from the set each time.
 */
package com.zalsavel.android.commons.network

import android.annotation.TargetApi
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.util.AndroidVersion
import com.zalsavel.android.commons.util.PlatformVersion

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class NetworkImplV21(manager: ConnectivityManager,
                              version: PlatformVersion,
                              private val clientFactory: (ServiceUrl, List<Pair<String, String>>, Scope) -> NetworkClient,
                              override val services: ServiceUrlsManager,
                              private val _state: MutableState<Network.State>) : Network {

    constructor(manager: ConnectivityManager,
                version: PlatformVersion,
                clientFactory: (ServiceUrl, List<Pair<String, String>>, Scope) -> NetworkClient,
                services: ServiceUrlsManager
    ) : this(manager, version, clientFactory, services, MutableState.create(Network.State.Unknown))

    override val state: com.zalsavel.android.commons.state.State<Network.State> = _state

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: android.net.Network, capabilities: NetworkCapabilities) {
            _state.update {
                // The entry pairs the network's hashCode with a type derived from the new
                // capabilities.
                val activeNetwork = ActiveNetworkInfo(network.hashCode(), capabilities.toNetworkType())
                // A change for a network that is not in the Connected set, or one arriving in any
                // other state, leaves the state as it is.
                if (it is Network.State.Connected && activeNetwork in it.network) {
                    // Replace the known entry for this network with its updated type
                    val updatedNetworks = it.network.asSequence().filterNot { info -> info == activeNetwork }.toSet() + activeNetwork
                    var type = updatedNetworks.toNetworkType()
                    when {
                        // A new state is emitted only if the combined type or the set size
                        // changed, and otherwise the same instance is kept.
                        type != it.type || updatedNetworks.size != it.network.size -> Network.State.Connected(type, updatedNetworks)
                        else -> it
                    }
                } else {
                    it
                }
            }
        }

        // Drops straight to Disconnected, whatever networks were known.
        override fun onUnavailable() {
            _state.update { Network.State.Disconnected }
        }

        override fun onLost(network: android.net.Network?) {
            _state.update {
                when {
                    // A loss while not Connected, or with a null network, sets Disconnected.
                    it is Network.State.Connected && network != null -> {
                        // The entry to remove is built from the lost network's hashCode with type
                        // Unknown.
                        val newNetworks = it.network - ActiveNetworkInfo(network.hashCode(), Network.Type.Unknown)
                        when {
                            // Losing the last entry, for example the only Wi-Fi network, gives
                            // Disconnected.
                            newNetworks.isEmpty() -> Network.State.Disconnected
                            newNetworks.size != it.network.size -> Network.State.Connected(newNetworks.toNetworkType(), newNetworks)
                            else -> it
                        }
                    }
                    else -> Network.State.Disconnected
                }
            }
        }

        override fun onAvailable(network: android.net.Network) {
            _state.update {
                // When the manager returns no capabilities, the new entry's type is Unknown.
                val activeNetwork = ActiveNetworkInfo(network.hashCode(), manager.getNetworkCapabilities(network)?.toNetworkType() ?: Network.Type.Unknown)
                // The new network joins the existing set when Connected, and from any other state
                // it starts a fresh one-entry set.
                val panCapableNetworks = when (it) {
                    is Network.State.Connected -> it.network + activeNetwork
                    else -> setOf(activeNetwork)
                }
                Network.State.Connected(panCapableNetworks.toNetworkType(), panCapableNetworks)
            }
        }
    }


    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // From Marshmallow on, the active network's capabilities set the type, and with no active
        // network the state is left as it was.
        if (version.isAtLeast(AndroidVersion.Marshmallow)) {
            manager.activeNetwork?.let {
                val capabilities = manager.getNetworkCapabilities(it)
                _state.update { Network.State.Connected(capabilities?.toNetworkType() ?: Network.Type.Unknown) }
            }
        } else {
            manager.activeNetworkInfo?.let {
                // Before Marshmallow only a connected active network counts, and metering stands
                // in for the transport: metered gives Limited, and anything else gives Unlimited.
                if (it.isConnected) {
                    val type = when {
                        manager.isActiveNetworkMetered -> Network.Type.Limited
                        else -> Network.Type.Unlimited
                    }
                    _state.update { Network.State.Connected(type) }
                }
            }
        }

        // The callback is registered after seeding, so its updates build on the initial state.
        manager.registerNetworkCallback(request, callback)
    }

    override fun planet(scope: Scope): NetworkClient {
        return clientFactory(services.getUrl(Services.CardPayment), PLANET_HEADERS, scope)
    }

    override fun sun(scope: Scope): NetworkClient {
        return clientFactory(services.getUrl(Services.Api), emptyList(), scope)
    }

    private fun NetworkCapabilities.toNetworkType(): Network.Type = when {
        // Unlimited transports are checked first, so a network with both Wi-Fi and cellular
        // transports counts as Unlimited.
        this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            || this.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> Network.Type.Unlimited
        this.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || this.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> Network.Type.Limited
        else -> Network.Type.Unknown
    }

    // An unlimited network wins; otherwise the first known type is kept
    private fun Set<ActiveNetworkInfo>.toNetworkType(): Network.Type = this.asSequence().fold(Network.Type.Unknown) { acc, cur -> when {
        // For entries Unknown, Limited, Unlimited the fold goes Unknown, Limited, Unlimited, and
        // for Limited then Unknown it stays Limited. An empty set yields Unknown.
        cur.type == Network.Type.Unlimited || acc == Network.Type.Unknown -> cur.type
        else -> acc
    } }
}
