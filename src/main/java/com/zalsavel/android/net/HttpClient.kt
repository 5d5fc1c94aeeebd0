/*
 * Defines an HTTP client that runs requests either blocking or through success and error
 * callbacks, and returns each response as a raw string or as a deserialized type. Clients are made
 * from a fluent builder whose setters store values on the builder's own properties and return the
 * builder for chaining; build() then produces the client. Both the companion builder() and the
 * httpClient function start from HttpClientImpl.BuilderImpl. A lazily created shared thread pool
 * is declared alongside.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonDeserializer
import java.io.IOException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KClass
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

interface HttpClient {

    @Throws(IOException::class)
    fun executeRequest(request: Request): Response<String>

    @Throws(IOException::class)
    fun <T : Any> executeRequest(request: Request, type: KClass<T>): Response<T>

    /**
     * Needed for generic targets such as a list of some type, since a KClass cannot carry type
     * arguments.
     */
    @Throws(IOException::class)
    fun <T : Any> executeRequest(request: Request, typeWrapper: JsonDeserializer.TypeWrapper<T>): Response<T>

    fun executeRequestAsync(
        request: Request,
        onSuccess: (Response<String>) -> Unit,
        onError: (Throwable) -> Unit
    )

    fun <T : Any> executeRequestAsync(
        request: Request,
        type: KClass<T>,
        onSuccess: (Response<T>) -> Unit,
        onError: (Throwable) -> Unit
    )

    /**
     * Takes a function that supplies the request instead of a ready Request.
     */
    fun executeRequestAsync(
        requestProvider: () -> Request,
        onSuccess: (Response<String>) -> Unit,
        onError: (Throwable) -> Unit
    )

    interface Builder {

        var connectTimeout: Long?
        var readTimeout: Long?
        var interceptors: MutableList<Interceptor>
        var authenticator: Authenticator?
        var cookiesStorage: CookiesStorage?
        var sslSocketFactory: SSLSocketFactory?
        var trustManager: X509TrustManager?


        fun addInterceptor(interceptor: Interceptor): Builder {
            // Interceptors are appended in call order, and adding the same one twice keeps both
            // entries.
            interceptors.add(interceptor)
            return this
        }

        fun connectionTimeout(timeout: Long): Builder {
            connectTimeout = timeout
            return this
        }

        fun readTimeout(timeout: Long): Builder {
            readTimeout = timeout
            return this
        }

        fun cookiesStorage(storage: CookiesStorage): Builder {
            cookiesStorage = storage
            return this
        }

        fun authenticator(authenticator: Authenticator): Builder {
            this.authenticator = authenticator
            return this
        }

        // Setting both in one call keeps the factory paired with its trust manager, though direct
        // property assignment can still set them separately.
        fun sslSocketFactory(sslSocketFactory: SSLSocketFactory, trustManager: X509TrustManager): Builder {
            this.sslSocketFactory = sslSocketFactory
            this.trustManager = trustManager
            return this
        }


        fun build(): HttpClient
    }

    fun newBuilder(): Builder

    val authenticator: Authenticator?
    val cookiesStorage: CookiesStorage?
    val connectTimeout: Long
    /**
     * The builder's timeouts are nullable, but these are not, so build() has to give an unset
     * timeout some value.
     */
    val readTimeout: Long
    val interceptors: MutableList<Interceptor>
    val sslSocketFactory: SSLSocketFactory?
    val trustManager: X509TrustManager?

    companion object {
        fun builder(): Builder {
            return HttpClientImpl.BuilderImpl()
        }
    }
}

/**
 * The pool is created only when value is first read; a cached pool adds threads on demand and
 * reuses idle ones.
 */
val httpClientExecutor: Lazy<ThreadPoolExecutor> = lazy { Executors.newCachedThreadPool() as ThreadPoolExecutor }

/**
 * apply runs the block with the builder as receiver, so httpClient { connectionTimeout(10) } sets
 * connectTimeout to 10 before run calls build() on that same builder.
 */
fun httpClient(block: HttpClient.Builder.() -> Unit): HttpClient = HttpClientImpl.BuilderImpl()
    .apply(block)
    .run {
        build()
    }
