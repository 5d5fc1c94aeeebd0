/*
 * Sends three kinds of asynchronous requests through the HTTP client: a GET with query parameters,
 * a multipart file upload, and a JSON POST. Each one resolves its path against the shared
 * ServiceUrl. Each outcome goes through a fresh CallbackWrapper, which turns responses into
 * ResponseWrapper objects and forwards I/O failures to the caller's callback. Cookie lookup
 * resolves the path the same way and then asks the cookie jar which cookies apply.
 */
package com.torlatro.sdk.commons.network

import com.zalsavel.android.net.ContentType
import com.zalsavel.android.net.HttpClient
import com.zalsavel.android.net.HttpMethod
import com.zalsavel.android.net.HttpUrl
import com.zalsavel.android.net.RequestBody
import com.zalsavel.android.net.request
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import okhttp3.Cookie
import okhttp3.CookieJar

internal class NetworkClientImpl(
    internal val serviceUrl: ServiceUrl,
    private val httpClient: HttpClient,
    private val cookieJar: CookieJar
) : NetworkClient {

    override fun getCookiesForRequest(path: String): List<Cookie> {
        // serviceUrl.url throws IOException when no base address can be found, so that error
        // propagates straight to the caller here.
        val url = HttpUrl.parse(serviceUrl.url(path))
        // Rebuilds the address as an okhttp3 URL from its scheme, host and path segments, which is
        // the type the cookie jar's loadForRequest takes.
        val okUrl = okhttp3.HttpUrl.Builder().scheme(url.scheme)
            .host(url.host)
            .apply { url.pathSegments.forEach { addPathSegment(it) } }
            .build()
        return cookieJar.loadForRequest(okUrl)
    }


    override fun request(
        path: String,
        params: Map<String, String>,
        callback: NetworkClient.Callback
    ) = CallbackWrapper(serviceUrl, callback).let {
        httpClient.executeRequestAsync(
            {
                request {
                    // Starts from the full resolved URL so that the params below are appended to
                    // it, e.g. path "items" with params q=x yields the service base plus
                    // "/items?q=x".
                    val url = HttpUrl.Builder(HttpUrl.parse(serviceUrl.url(path)))

                    params.forEach { url.queryParam(it.key, it.value) }
                    it.url = url.build()
                    it.method = HttpMethod.GET
                }
            },
            it::onResponse,
            it::onFailure
        )
    }


    override fun upload(
        path: String,
        name: String,
        file: File,
        contentType: String,
        fileName: String,
        callback: NetworkClient.Callback
    ) = CallbackWrapper(serviceUrl, callback).let {
        httpClient.executeRequestAsync(
            {
                request {
                    it.url = HttpUrl.parse(serviceUrl.url(path))
                    it.method = HttpMethod.POST
                    it.multiPartFormDataBody {
                        it.file {
                            it.name = name
                            it.file = file
                            it.fileName = fileName
                            // The caller's MIME type string is always paired with a UTF-8 charset.
                            it.contentType = ContentType(contentType, Charset.forName("UTF-8"))
                        }
                    }
                }
            },
            it::onResponse,
            it::onFailure
        )
    }


    override fun request(path: String, json: String, callback: NetworkClient.Callback) =
        CallbackWrapper(serviceUrl, callback).let {
            httpClient.executeRequestAsync(
                {
                    request {
                        it.url = HttpUrl.parse(serviceUrl.url(path))
                        it.method = HttpMethod.POST
                        it.body = object : RequestBody {
                            // The getter builds a new stream on every access, so the body can be
                            // read more than once.
                            override val inputStream: InputStream
                                get() = ByteArrayInputStream(json.toByteArray(Charsets.UTF_8))
                            override val contentType = ContentType.APPLICATION_JSON
                            // Counts UTF-8 bytes rather than characters, e.g. "é" is one character
                            // but two bytes, so the length is 2.
                            override val contentLength = json.toByteArray(Charsets.UTF_8).size.toLong()
                        }
                    }
                },
                it::onResponse,
                it::onFailure
            )
        }

    class CallbackWrapper(
        private val url: ServiceUrl,
        private val callback: NetworkClient.Callback
    ) {

        /**
         * Only IOException reaches the caller's callback; any other throwable is rethrown on
         * whatever thread invoked onFailure.
         */
        fun onFailure(throwable: Throwable) = when (throwable) {
            is IOException -> callback.onFailure(throwable)
            else -> throw throwable
        }

        fun onResponse(response: com.zalsavel.android.net.Response<String>) {
            // Server errors invalidate the current service URL
            if (response.code in 500..599) {
                // The next url() call then looks the base up from the provider again.
                url.invalidate()
            }

            // The response is still delivered after invalidation, so the callback sees the 5xx
            // code too.
            callback.onResponse(ResponseWrapper(url, response))
        }
    }
}
