package com.torlatro.sdk.core.network

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.core.Module
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient

/**
 * The headers that name the backend API version the SDK speaks.
 */
val API_VERSION_HEADERS: List<Pair<String, String>> = listOf("X-Api-Version" to "2")

/**
 * The device's network state as the SDK sees it.
 */
sealed class Connection {
    object Disconnected : Connection()

    /** Online over an unmetered network. */
    object Connected : Connection()

    /** Online over a metered network (e.g. mobile data). */
    object Metered : Connection()

    override fun toString(): String = javaClass.simpleName
}

/**
 * The SDK's HTTP client (with the login's interceptors) and the network state.
 */
interface NetworkModule : Module {
    val client: OkHttpClient

    /**
     * A builder over [client], for a feature's own client with more interceptors.
     */
    val builder: OkHttpClient.Builder

    val connection: Connection

    val connected: Flow<Connection>

    /**
     * A client for one backend [service]; its requests carry [scope] for the auth interceptor, and
     * [headers] on each request.
     */
    fun createNetworkClient(
        service: Service,
        scope: Scope,
        headers: List<Pair<String, String>> = emptyList(),
        authScheme: String? = null,
        connectTimeoutSec: Long = 15,
        readTimeoutSec: Long = 15,
        writeTimeoutSec: Long = 15,
    ): NetworkClient

    companion object {
        val TYPE = NetworkModule::class.java
    }
}
