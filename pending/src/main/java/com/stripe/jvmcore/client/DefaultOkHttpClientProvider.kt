/*
 * Builds one OkHttpClient on the first get() call, starting from the base class's builder and
 * adding the certificate factory's TLS setup. A shorter connect timeout and a test proxy selector
 * are added when the environment counts as CI-like, and certificate pinning when TTP is included.
 * A combined set of connection specs is then applied.
 */
package com.stripe.jvmcore.client

import com.stripe.crpcclient.TestEnvironmentProxySelector
import com.stripe.jvmcore.httpcerts.StripeCertificatePinner
import com.stripe.jvmcore.httpcerts.StripeRestrictedCipherSuite
import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import java.util.Optional
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Provides the default OkHttpClient used to make api requests.
 */
public class DefaultOkHttpClientProvider(
    interceptors: Set<Interceptor>,
    eventListenerFactory: Optional<EventListener.Factory>,
    private val isTtpIncluded: Boolean,
    private val certificatesFactory: HandshakeCertificatesFactory,
) : AbstractOkHttpClientProvider(interceptors, eventListenerFactory) {
    /**
     * Built lazily, so the two spec sets declared below are already initialized when this block
     * first runs; an eager initializer here would read them before they were assigned.
     */
    private val client: OkHttpClient by lazy {
        clientBuilder()
            .run {
                val handshakeCertificates = certificatesFactory.create()
                sslSocketFactory(
                    handshakeCertificates.sslSocketFactory(),
                    handshakeCertificates.trustManager
                )
                if (isNetworkEnvironmentCiLike()) {
                    // Replaces the 30-second connect timeout from clientBuilder with 10 seconds.
                    connectTimeout(DEFAULT_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    proxySelector(TestEnvironmentProxySelector)
                }
                if (isTtpIncluded) {
                    certificatePinner(StripeCertificatePinner.certificatePinner)
                }
                (ttpConnectionSpecs + debugConnectionSpecs).takeIf {
                    // Set union drops the duplicate restricted spec, so TTP plus CI-like gives two
                    // specs: the restricted one and CLEARTEXT. When both sets are empty, OkHttp's
                    // default specs are left in place.
                    it.isNotEmpty()
                }?.let {
                    connectionSpecs(it.toList())
                }
                build()
            }
    }

    private val ttpConnectionSpecs = if (isTtpIncluded) {
        setOf(StripeRestrictedCipherSuite.connectionSpec)
    } else {
        emptySet()
    }

    private val debugConnectionSpecs = if (isNetworkEnvironmentCiLike()) {
        setOf(StripeRestrictedCipherSuite.connectionSpec, ConnectionSpec.CLEARTEXT)
    } else {
        emptySet()
    }

    override fun get(): OkHttpClient = client

    /**
     * Every network environment is currently treated as CI-like.
     */
    private fun isNetworkEnvironmentCiLike(): Boolean {
        return true
    }

    private companion object {
        private const val DEFAULT_CONNECT_TIMEOUT_SECONDS = 10L
    }
}
