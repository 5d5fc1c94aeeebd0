package com.fenvevo.base.network

import com.fenvevo.android.logging.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs the TLS version and cipher suite that each response's SSL handshake agreed on; a response
 * without a handshake (plain HTTP) is passed on without a log line.
 */
class SSLHandShakeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.handshake?.let { handshake ->
            Log.d("SSL handshake with ${chain.request().url.host}: ${handshake.tlsVersion}, ${handshake.cipherSuite}")
        }
        return response
    }
}
