/*
 * Keeps a connection state flow in step with the device's default network, and builds backend
 * clients on one shared OkHttp client. The state is read at construction and again in start(), and
 * each network callback rewrites it; stop() unregisters the callback. Every client that
 * createNetworkClient returns uses the same cookie jar instance. OkHttpNetworkClient resolves the
 * service URL and tags each request with the scope and an optional auth scheme. It reads the
 * response text and hands it back through the caller's callback.
 */
package com.torlatro.sdk.core.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.torlatro.sdk.commons.network.InMemoryCookieJar2
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.network.ServiceUrl
import com.torlatro.sdk.core.auth.ServiceProvider
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Follows the default network between start() and stop(); builds the backend clients over the
 * SDK's OkHttp client.
 */
internal class NetworkModuleImpl(
    override val client: OkHttpClient,
    private val connectivityManager: ConnectivityManager,
    private val serviceProvider: ServiceProvider,
) : NetworkModule {

    /**
     * Read from the live network at construction, so connection has a value before start() runs.
     */
    private val state = MutableStateFlow(currentConnection())

    override val connection: Connection get() = state.value

    /**
     * A StateFlow emits only when the value changes, so repeated callbacks that give the same
     * Connection object do not reach collectors.
     */
    override val connected: Flow<Connection> = state.asStateFlow()

    override val builder: OkHttpClient.Builder get() = client.newBuilder()

    private val cookieJar = InMemoryCookieJar2()

    /**
     * Each callback ignores the network it is handed and reads the active network again, so the
     * state follows what activeNetwork reports at that moment.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            state.value = currentConnection()
        }

        override fun onLost(network: Network) {
            state.value = currentConnection()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            state.value = currentConnection()
        }
    }

    /**
     * Reading the state before registering picks up changes made while stopped. If registration
     * throws, the exception is swallowed and the state stays as last read.
     */
    override fun start() {
        state.value = currentConnection()
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: RuntimeException) {
            // Without the callback the state is read again on each start.
        }
    }

    /**
     * Unregistering a callback that was never registered throws, and that is swallowed, so stop()
     * can run without a prior start().
     */
    override fun stop() {
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: RuntimeException) {
            // Not registered.
        }
    }

    private fun currentConnection(): Connection {
        // No active network, or no capabilities for it, counts as Disconnected. Example: Wi-Fi
        // with INTERNET and NOT_METERED gives Connected, while mobile data with INTERNET but
        // without NOT_METERED gives Metered.
        val capabilities = connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            ?: return Connection.Disconnected
        return when {
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> Connection.Disconnected
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) -> Connection.Connected
            else -> Connection.Metered
        }
    }

    /**
     * Each call builds a new client from client.newBuilder(), which keeps the base client's
     * interceptors, connection pool and dispatcher. It then sets this call's timeouts and the
     * shared cookie jar.
     */
    override fun createNetworkClient(
        service: Service,
        scope: Scope,
        headers: List<Pair<String, String>>,
        authScheme: String?,
        connectTimeoutSec: Long,
        readTimeoutSec: Long,
        writeTimeoutSec: Long,
    ): NetworkClient = OkHttpNetworkClient(
        ServiceUrl(serviceProvider, service),
        client.newBuilder()
            .cookieJar(cookieJar)
            .connectTimeout(connectTimeoutSec, TimeUnit.SECONDS)
            .readTimeout(readTimeoutSec, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutSec, TimeUnit.SECONDS)
            .build(),
        scope,
        headers,
        authScheme,
    )
}

/**
 * Sends a backend service's requests; the scope rides along as the request's tag, which the auth
 * interceptor reads.
 */
internal class OkHttpNetworkClient(
    private val serviceUrl: ServiceUrl,
    private val client: OkHttpClient,
    private val scope: Scope,
    private val headers: List<Pair<String, String>>,
    private val authScheme: String?,
) : NetworkClient {

    /**
     * Reads the jar's cookies for the service's resolved URL without sending a request.
     */
    override fun getCookiesForRequest(path: String): List<Cookie> =
        client.cookieJar.loadForRequest(serviceUrl.url(path).toHttpUrl())

    override fun request(path: String, json: String, callback: NetworkClient.Callback) =
        send({ post(json.toRequestBody("application/json; charset=utf-8".toMediaType())) }, path, callback)

    /**
     * The identity body lambda leaves the builder's default GET method, and params become query
     * parameters.
     */
    override fun request(path: String, params: Map<String, String>, callback: NetworkClient.Callback) =
        send({ this }, path, callback, params)

    override fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: NetworkClient.Callback) =
        send({
            post(
                MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(name, fileName, file.asRequestBody(contentType.toMediaType()))
                    .build()
            )
        }, path, callback)

    /**
     * body is applied to the request builder to pick the method and payload. params are appended
     * as query parameters to the resolved URL.
     */
    private fun send(
        body: Request.Builder.() -> Request.Builder,
        path: String,
        callback: NetworkClient.Callback,
        params: Map<String, String> = emptyMap(),
    ) {
        // Errors while building the request are passed to the callback rather than thrown. An
        // IOException goes straight to onFailure, and an IllegalArgumentException, such as
        // toHttpUrl on a malformed URL, is wrapped in an IOException first.
        val request = try {
            val url = serviceUrl.url(path).toHttpUrl().newBuilder()
                .apply { params.forEach { addQueryParameter(it.key, it.value) } }
                .build()
            Request.Builder().url(url)
                .apply { headers.forEach { addHeader(it.first, it.second) } }
                .tag(Scope::class.java, scope)
                .apply { authScheme?.let { tag(String::class.java, it) } }
                .body()
                .build()
        } catch (e: IOException) {
            callback.onFailure(e)
            return
        } catch (e: IllegalArgumentException) {
            callback.onFailure(IOException(e))
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(e)

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // The body is read and the response closed here, on OkHttp's callback thread, so
                // the Response handed on holds only the text. body() returns it for 2xx codes and
                // errorBody() for all others.
                val text = response.use { it.body?.string() }
                callback.onResponse(object : NetworkClient.Response {
                    override val code: Int = response.code
                    override fun isSuccessful() = response.isSuccessful
                    override fun body() = if (response.isSuccessful) text else null
                    override fun errorBody() = if (response.isSuccessful) null else text
                    override fun invalidateUrl() = serviceUrl.invalidate()
                })
            }
        })
    }
}
