/*
 * Gives two network clients per scope and an observable connectivity state. The factory picks an
 * implementation by platform version: NetworkImplV21 from Lollipop on, otherwise NetworkImplV19,
 * which also receives the context.
 */
package com.zalsavel.payments.android.core

import android.content.Context
import android.net.ConnectivityManager

interface Network {
    fun planet(scope: Scope = Scope.CardPayment): NetworkClient
    fun sun(scope: Scope = Scope.CardPayment): NetworkClient

    /**
     * Fully qualified because the nested State class shadows the outer one inside this interface.
     */
    val state: com.zalsavel.payments.android.core.State<State>

    companion object {
        fun create(
            context: Context,
            clientFactory: (ServiceUrl, List<Pair<String, String>>, Scope) -> NetworkClient,
            services: ServiceUrlsManager,
            platformVersion: PlatformVersion
        ): Network {
            // The cast throws if the service is missing or has another type.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            return when {
                platformVersion.isAtLeast(AndroidVersion.Lollipop) ->
                    NetworkImplV21(manager, platformVersion, clientFactory, services)
                else -> NetworkImplV19(context, manager, clientFactory, services)
            }
        }
    }

    /**
     * Connectivity is Unknown, Disconnected, or Connected with a type and the set of active
     * networks.
     */
    sealed class State {
        object Unknown : State() {
            override fun toString(): String = "Unknown"
        }

        class Connected internal constructor(
            val type: Type,
            internal val network: Set<ActiveNetworkInfo>
        ) : State() {
            /**
             * The network set is internal, so callers outside the module can only build Connected
             * with an empty set.
             */
            constructor(type: Type) : this(type, setOf())

            override fun toString(): String = "Connected($type, $network)"
        }

        object Disconnected : State() {
            override fun toString(): String = "Disconnected"
        }
    }

    enum class Type {
        Unknown,
        Limited,
        Unlimited
    }
}
