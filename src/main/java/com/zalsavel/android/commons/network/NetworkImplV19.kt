/*
 * Tracks connectivity on older platforms through the CONNECTIVITY_ACTION broadcast and exposes it
 * as a Network.State, and builds network clients for two service URLs. Init seeds the state from
 * the current active network before registering the receiver, so the state starts as Connected or
 * Disconnected rather than Unknown. Each later broadcast replaces the whole state. Clients are
 * built on demand through the injected factory.
 */
package com.zalsavel.android.commons.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.zalsavel.android.commons.state.MutableState

internal class NetworkImplV19(context: Context,
                              manager: ConnectivityManager,
                              private val clientFactory: (ServiceUrl, List<Pair<String, String>>, Scope) -> NetworkClient,
                              override val services: ServiceUrlsManager,
                              private val _state: MutableState<Network.State>) : Network {

    /**
     * Secondary constructor that starts from an Unknown state, which init overwrites at once.
     */
    constructor(context: Context,
                manager: ConnectivityManager,
                clientFactory: (ServiceUrl, List<Pair<String, String>>, Scope) -> NetworkClient,
                services: ServiceUrlsManager) : this(context, manager, clientFactory, services, MutableState.create(Network.State.Unknown))

    override val state: com.zalsavel.android.commons.state.State<Network.State> = _state

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    val activeNetwork: NetworkInfo? = intent?.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)
                    // Broadcasts that carry no network info are ignored.
                    activeNetwork?.let {
                        // A lost connection whose reason is "connected" leaves the state untouched
                        when {
                            activeNetwork.isConnectedOrConnecting -> Network.State.Connected(activeNetwork.toNetworkType())
                            // A null reason also differs from "connected", so it gives
                            // Disconnected.
                            activeNetwork.reason != "connected" -> Network.State.Disconnected
                            else -> null
                        }?.let {
                            updateState(it)
                        }
                    }
                }
            }
        }
    }

    init {
        // A null activeNetworkInfo, or one that is neither connected nor connecting, gives
        // Disconnected.
        val activeNetwork = manager.activeNetworkInfo?.let {
            when {
                it.isConnectedOrConnecting -> Network.State.Connected(it.toNetworkType())
                else -> Network.State.Disconnected
            }
        } ?: Network.State.Disconnected
        updateState(activeNetwork)
        // Registration comes after seeding, so any later broadcast overwrites the initial state.
        context.registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun planet(scope: Scope): NetworkClient {
        // The card-payment URL is paired with the shared PLANET_HEADERS.
        return clientFactory(services.getUrl(Services.CardPayment), PLANET_HEADERS, scope)
    }

    override fun sun(scope: Scope): NetworkClient {
        // The API URL gets no extra headers.
        return clientFactory(services.getUrl(Services.Api), emptyList(), scope)
    }

    private fun updateState(state: Network.State) {
        _state.update { state }
    }

    /**
     * Wi-Fi maps to Unlimited and mobile to Limited, and every other type, such as Ethernet, is
     * Unknown.
     */
    private fun NetworkInfo.toNetworkType(): Network.Type {
        return when (this.type) {
            ConnectivityManager.TYPE_WIFI -> Network.Type.Unlimited
            ConnectivityManager.TYPE_MOBILE -> Network.Type.Limited
            else -> Network.Type.Unknown
        }
    }
}
