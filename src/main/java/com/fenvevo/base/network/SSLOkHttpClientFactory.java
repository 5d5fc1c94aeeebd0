package com.fenvevo.base.network;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.analytics.observability.exporters.otel.OtelOkhttpFactory;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.network.helper.BypassSSLHelper;

import java.util.Collections;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Factory class for creating and configuring instances of {@link OkHttpClient}
 * with SSL support and additional interceptors for testing and observability.
 */
public class SSLOkHttpClientFactory {

    /**
     * Creates an instance of {@link OkHttpClient} configured with SSL settings,
     * logging (if enabled), and OpenTelemetry instrumentation.
     *
     * @param bypassSSLHelper      Helper to determine if SSL should be bypassed.
     * @param otelOkhttpFactory    Factory for configuring OpenTelemetry in OkHttpClient.
     * @param configProvider       Provider for application configuration.
     * @return An instance of {@link OkHttpClient}.
     */
    public static OkHttpClient get(
            BypassSSLHelper bypassSSLHelper,
            OtelOkhttpFactory otelOkhttpFactory,
            ConfigProvider configProvider
    ) {
        // OpenTelemetry is configured on the builder before the branch, so the clients from both
        // paths carry it.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Configure OpenTelemetry instrumentation for observability
        otelOkhttpFactory.configureOtelInterceptor(builder);

        // This path returns without the TLS 1.2 connection spec, the handshake interceptor and the
        // logging interceptor, even in testing builds.
        if (bypassSSLHelper.shouldBypassSSL()) {
            Log.d("SSLOkHttpClientFactory, without ssl");

            // Take the socket factory of a default OkHttpClient
            final OkHttpClient defaultOkHttpClient = new OkHttpClient();
            final OkHttpClient client = builder
                    .socketFactory(defaultOkHttpClient.socketFactory()) // Use default socket factory
                    .followSslRedirects(false) // Disable following SSL redirects
                    .build();
            return client;
        } else {
            Log.d("SSLOkHttpClientFactory, with ssl");

            // Configure SSL/TLS settings to use only modern TLS 1.2
            builder.connectionSpecs(
                            Collections.singletonList(
                                    new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                            .tlsVersions(TlsVersion.TLS_1_2)
                                            .build()
                            )
                    )
                    .addInterceptor(new SSLHandShakeInterceptor()) // Add custom SSL handshake interceptor
                    .followSslRedirects(false); // Disable following SSL redirects

            // Add logging interceptor for testing builds
            if (configProvider.isTestingBuild()) {
                // Logging is added only on the TLS path, and only for testing builds.
                LoggingInterceptor.addToBuilder(builder);
            }

            // The single connection spec allows only TLS 1.2 and no cleartext, so plain http URLs
            // and servers without TLS 1.2 fail to connect.
            return builder.build();
        }
    }
}
