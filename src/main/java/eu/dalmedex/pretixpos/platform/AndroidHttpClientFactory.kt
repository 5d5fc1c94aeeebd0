/*
 * Gives the sync library an OkHttp client with fixed timeouts on each call to buildClient.
 * ignoreSsl only adds the TLS setup in the if block and leaves the timeouts unchanged.
 */
package eu.dalmedex.pretixpos.platform

import eu.dalmedex.libpretixsync.api.HttpClientFactory
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * HTTP clients for the server API. With ignoreSsl (set for hosts the device setup marked as
 * self-signed), certificates and host names are not checked.
 */
class AndroidHttpClientFactory : HttpClientFactory {
    override fun buildClient(ignoreSsl: Boolean): OkHttpClient {
        // Connecting may take up to 30 s; reads and writes each wait up to 60 s between
        // transferred data, not for the whole call.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        if (ignoreSsl) {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }
            val ssl = SSLContext.getInstance("TLS")
            ssl.init(null, arrayOf<TrustManager>(trustAll), SecureRandom())
            builder.sslSocketFactory(ssl.socketFactory, trustAll)
            builder.hostnameVerifier { _, _ -> true }
        }
        // A new client is built on every call, and nothing is cached here.
        return builder.build()
    }
}
