/*
 * Sends HTTP requests through HttpURLConnection behind a chain of interceptors whose last link
 * makes the network call. The public executeRequest runs the interceptor chain. The final
 * CallServerInterceptor calls the internal executeRequest, which configures the connection, adds
 * stored cookies, writes any body, reads the status and body text, and saves cookies. When the
 * authenticator supplies a new request after a 401, it sends that request too. Typed variants
 * deserialize the text body, async variants run the same work on the executor, and BuilderImpl
 * collects or copies settings to build a new client.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonDeserializer

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.Executor

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import kotlin.reflect.KClass

/**
 * init changes the interceptors list passed in, so the caller's list gains the call server
 * interceptor.
 */
internal class HttpClientImpl(
    override val connectTimeout: Long,
    override val readTimeout: Long,
    override val interceptors: MutableList<Interceptor>,
    override val sslSocketFactory: SSLSocketFactory?,
    override val trustManager: X509TrustManager?,
    override val cookiesStorage: CookiesStorage?,
    override val authenticator: Authenticator?,
    private val jsonDeserializer: JsonDeserializer = JsonDeserializer.create(),
    private val executor: Executor = httpClientExecutor.value,
    private val connectionFactory : (Request) -> HttpURLConnection = {
        (URL(it.url.url).openConnection() as HttpURLConnection)
            .also {
                // The given socket factory is installed only for HTTPS connections and only when
                // both sslSocketFactory and trustManager are set.
                if (it is HttpsURLConnection && sslSocketFactory != null && trustManager != null) {
                    SSLContext.getInstance("TLS")
                        .apply {
                            init(null, arrayOf(trustManager), SecureRandom())
                        }
                    it.sslSocketFactory = sslSocketFactory
                }
            }
    }
) : HttpClient {

    init {
        // The call server interceptor always has to be the last one in the chain
        addCallServerInterceptor()
    }

    // Runs the request through the interceptor chain built from the full list; init keeps
    // CallServerInterceptor as its last element, so the network call is made there.
    @Throws(IOException::class)
    override fun executeRequest(request: Request): Response<String> =
        with(InterceptorChain(interceptors, request = request).proceed(request))
        {
            this
        }

    // Performs one HTTP exchange with no interceptors, then calls itself for a follow-up request.
    // priorResponse links each retry to the response that caused it; for example, a 401 becomes
    // the priorResponse of the authenticated retry. Follow-ups call this method directly, so they
    // skip the interceptor chain.
    @Throws(IOException::class)
    internal fun executeRequest(request: Request, priorResponse: Response<String>?): Response<String> {

        if (request.url.scheme == "https" && sslSocketFactory != null && trustManager != null) {
            SSLContext.getInstance("TLS")
                    .apply {
                        init(null, arrayOf(trustManager), SecureRandom())
                    }
        }

        // Each call wraps the storage anew. The CookieManager accepts cookies only from the server
        // that set them.
        val cookiesStorageWrapper: CookiesStorageWrapper? = cookiesStorage?.run(::CookiesStorageWrapper)

        var cookieManager: CookieManager? = null
        cookiesStorageWrapper?.let {
            cookieManager = CookieManager(cookiesStorageWrapper, CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        val connection = connectionFactory(request)

        connection.run {

            doInput = true

            // Only POST and PUT turn on output; every other method leaves doOutput false.
            doOutput = willDoOutput(request)

            instanceFollowRedirects = true

            requestMethod = request.method.value

            // Timeouts are kept as Long milliseconds, but the connection takes Int; the builder
            // default is 15000.
            connectTimeout = this@HttpClientImpl.connectTimeout.toInt()

            readTimeout = this@HttpClientImpl.readTimeout.toInt()

            useCaches = true

            // A header with several values is sent as one comma-joined value, so ["gzip", "br"]
            // becomes "gzip,br".
            request.headers.forEach {
                setRequestProperty(it.key, it.value.joinToString(","))
            }

            // Stored cookies are set after the request's own headers, so a Cookie header here
            // replaces one the caller set.
            cookieManager?.let { cookieManager ->
                cookieManager.get(connection.url.toURI(), emptyMap())
                    ?.forEach {
                        setRequestProperty(it.key, it.value.joinToString(","))
                    }
            }

            // Content-Length is set before outputStream is requested, because headers cannot
            // change once writing starts. Only the body's own stream is closed after copying.
            request.body?.let {
                setRequestProperty("Content-Length", it.contentLength.toString())
                it.inputStream.use {
                    it.copyTo(connection.outputStream)
                }
            }

        }

        // Reading responseCode sends the request if it has not gone out yet. A 2xx code fills body
        // from inputStream; any other code fills errorBody from errorStream. For example, a 404
        // gives a null body and the error text, or null if there is no error stream.
        val responseCode = connection.responseCode
        val success = responseCode in 200..299
        val bodyInputStream = (if (success) connection.inputStream else null).readInputStream()
        val errorBodyInputStream = (if (!success) connection.errorStream else null).readInputStream()

        // Response cookies are put before the wrapper is committed, so the commit includes them.
        cookieManager?.let {
            it.put(connection.url.toURI(), connection.headerFields)
        }

        cookiesStorageWrapper?.commit()

        val responseHeaders = Headers().apply {
            putAll(connection.headerFields)
        }

        // followUp yields a request only for a 401 with an authenticator. The retry's result is
        // returned instead, and this response stays reachable as its priorResponse.
        val response = Response(responseCode, bodyInputStream, errorBodyInputStream, responseHeaders, request, priorResponse)

        return followUp(response)
                ?.let { executeRequest(it, response) } ?: response
    }

    // Any Throwable reaches onFailure on the executor thread, including one thrown by onResponse
    // itself.
    override fun executeRequestAsync(request: Request, onResponse: (Response<String>) -> Unit, onFailure: (Throwable) -> Unit) {
        executor.execute {
            try {
                onResponse(executeRequest(request))
            } catch (e: Throwable) {
                onFailure(e)
            }
        }
    }

    // The factory runs on the executor thread, so its exceptions also go to onFailure.
    override fun executeRequestAsync(requestFactory: () -> Request, onResponse: (Response<String>) -> Unit, onFailure: (Throwable) -> Unit) {
        executor.execute {
            try {
                onResponse(executeRequest(requestFactory()))
            } catch (e: Throwable) {
                onFailure(e)
            }
        }
    }


    override fun <T : Any> executeRequestAsync(request: Request, responseBodyType: KClass<T>, onResponse: (Response<T>) -> Unit, onFailure: (Throwable) -> Unit) {
        executor.execute {
            try {
                onResponse(executeRequest(request, responseBodyType))
            } catch (e: Throwable) {
                onFailure(e)
            }
        }
    }

    // Only a non-null body is deserialized; errorBody stays raw text and the other fields are
    // copied unchanged.
    override fun <T : Any> executeRequest(request: Request, responseBodyType: KClass<T>): Response<T> =
            executeRequest(request).run {
                Response(
                        code,
                        body?.let { jsonDeserializer.deserialize(it, responseBodyType) },
                        errorBody,
                        headers,
                        request,
                        priorResponse)
            }

    // Same as the KClass variant, but the target type is given through a TypeWrapper.
    override fun <T : Any> executeRequest(request: Request, responseBodyTypeWrapper: JsonDeserializer.TypeWrapper<T>): Response<T> =
            executeRequest(request).run {
                Response(
                        code,
                        body?.let { jsonDeserializer.deserialize(it, responseBodyTypeWrapper) },
                        errorBody,
                        headers,
                        request,
                        priorResponse)
            }

    // Only HTTP 401 leads to a follow-up. With no authenticator, or when it returns null, the 401
    // response is returned as is.
    private fun followUp(response: Response<*>): Request? =
            with(response) {
                when (code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED ->
                        authenticator
                                ?.authenticate(response)
                    else ->
                        null
                }
            }

    private fun willDoOutput(request: Request): Boolean =
        when (request.method) {
            HttpMethod.POST,
            HttpMethod.PUT -> true
            else -> false
        }

    // Returns null for a null stream. The text is returned as read, line terminators included.
    private fun InputStream?.readInputStream(): String? =
            this?.let { inputStream ->
                StringBuffer()
                        .apply {
                            BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                                append(bufferedReader.readText())
                            }
                        }
                        .toString()
            }

    override fun newBuilder(): HttpClient.Builder =
            BuilderImpl(this)

    // As an inner class, it always calls back into the client that created it.
    private inner class CallServerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response<String> =
                executeRequest(chain.request, null)
    }

    // Null timeouts fall back to 15000 ms in build. build copies the interceptors, so later
    // changes to the builder do not reach the built client.
    class BuilderImpl : HttpClient.Builder {
        override var connectTimeout: Long? = null
        override var readTimeout: Long? = null
        override var interceptors: MutableList<Interceptor> = mutableListOf()
        override var sslSocketFactory: SSLSocketFactory? = null
        override var trustManager: X509TrustManager? = null
        override var cookiesStorage: CookiesStorage? = null
        override var authenticator: Authenticator? = null

        /**
         * Copies an existing client's settings. Its interceptor list includes that client's
         * CallServerInterceptor, which the new client's init replaces.
         */
        constructor(httpClient: HttpClient) {
            this.connectTimeout = httpClient.connectTimeout
            this.readTimeout = httpClient.readTimeout
            this.interceptors.addAll(httpClient.interceptors)
            this.sslSocketFactory = httpClient.sslSocketFactory
            this.trustManager = httpClient.trustManager
            this.cookiesStorage = httpClient.cookiesStorage
            this.authenticator = httpClient.authenticator
        }

        constructor()

        override fun build(): HttpClient =
                HttpClientImpl(
                        connectTimeout = connectTimeout ?: 15000L,
                        readTimeout = readTimeout ?: 15000L,
                        interceptors = interceptors.toMutableList(),
                        sslSocketFactory = sslSocketFactory,
                        trustManager = trustManager,
                        cookiesStorage = cookiesStorage,
                        authenticator = authenticator
                )


    }

    // Removes every CallServerInterceptor already in the list, such as one copied through
    // newBuilder. It then appends a new one bound to this client, so exactly one sits at the end.
    private fun addCallServerInterceptor() {
        with(interceptors)
        {
            iterator().run {
                while (hasNext()) {
                    if (next() is CallServerInterceptor) {
                        remove()
                    }
                }
            }
            add(CallServerInterceptor())
        }
    }


}
