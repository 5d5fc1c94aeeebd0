/*
 * Rewrites each outgoing OkHttp request so that it targets the current service URL that
 * serviceProvider gives for the request's host. Scheme, host, port, username and password are
 * swapped for those of that URL. Path, query and fragment are kept. If the lookup result holds no
 * usable URL, or the URL string cannot be parsed, the original request is sent as it is.
 */
package com.zalsavel.payments.android.sdk.network.interceptor

import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.getOrNull
import com.torlatro.android.sdk.core.auth.ServiceProvider
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class UserServiceInterceptor(
    private val serviceProvider: ServiceProvider
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A Success whose URL fails to parse becomes Success(null), so it falls through to the
        // unchanged request just as a null result would.
        val url = when (val serviceUrls = serviceProvider.getServiceUrls(request.url.host)) {
            is Success -> Success((serviceUrls.value as ServiceUrls).current.url.toHttpUrlOrNull())
            is Failure -> serviceUrls
        }.getOrNull() as HttpUrl?

        return if (url != null) {
            val interceptedRequest = request.newBuilder()
                .url(
                    request.url.newBuilder()
                        .scheme(url.scheme)
                        .host(url.host)
                        .port(url.port)
                        .username(url.username)
                        .password(url.password)
                        .build()
                ).build()

            chain.proceed(interceptedRequest)
        } else {
            chain.proceed(request)
        }
    }

    /**
     * toHttpUrl throws IllegalArgumentException for strings it can't parse. Catching it lets a bad
     * service URL leave the request untouched instead of failing it.
     */
    private fun String.toHttpUrlOrNull(): HttpUrl? {
        var url: HttpUrl? = null
        try {
            url = toHttpUrl()
        } catch (e: IllegalArgumentException) {
            // Malformed URL: fall back to the original request
        }
        return url
    }
}
