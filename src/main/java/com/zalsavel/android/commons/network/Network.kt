package com.zalsavel.android.commons.network

import com.zalsavel.android.commons.state.State as StateOf

/** The older package's names for the SDK's network types. */
typealias Scope = com.torlatro.sdk.commons.network.Scope
typealias NetworkClient = com.torlatro.sdk.commons.network.NetworkClient
typealias ServiceUrl = com.torlatro.sdk.commons.network.ServiceUrl

/** The backends that network clients talk to. */
enum class Services { Api, CardPayment }

interface ServiceUrlsManager {
    fun getUrl(service: Services): ServiceUrl
}

/**
 * Headers that every request to the card payment backend carries.
 */
internal val PLANET_HEADERS: List<Pair<String, String>> = listOf("Accept" to "application/json")

/**
 * Connectivity of the device, and clients for the card payment (planet) and API (sun) backends.
 */
interface Network {
    fun planet(scope: Scope): NetworkClient
    fun sun(scope: Scope): NetworkClient

    val state: StateOf<State>

    val services: ServiceUrlsManager

    sealed class State {
        object Unknown : State() {
            override fun toString(): String = "Unknown"
        }

        /**
         * network holds the connected networks that make up type.
         */
        class Connected internal constructor(
            val type: Type,
            internal val network: Set<ActiveNetworkInfo>
        ) : State() {
            constructor(type: Type) : this(type, setOf())

            override fun toString(): String = "Connected($type, $network)"
        }

        object Disconnected : State() {
            override fun toString(): String = "Disconnected"
        }
    }

    enum class Type { Unknown, Limited, Unlimited }
}

/**
 * One connected network, known by its hash; two entries for the same network are equal whatever
 * their type.
 */
internal class ActiveNetworkInfo(val network: Int, val type: Network.Type) {
    override fun hashCode(): Int = network

    override fun equals(other: Any?): Boolean = other is ActiveNetworkInfo && other.network == network

    override fun toString(): String = "ActiveNetworkInfo($network, $type)"
}
