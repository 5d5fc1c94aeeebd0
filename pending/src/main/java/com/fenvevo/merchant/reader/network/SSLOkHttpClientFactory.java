/*
 * Builds the OkHttpClient for network calls, picking one of two setups each time it is called,
 * based on a flag read from ReaderModuleCoreState. With the flag off, the client allows only TLS
 * 1.2 through a single connection spec and wraps the default SSL socket factory in
 * TLSSocketFactory. It pairs that factory with the first trust manager from a factory initialised
 * with a new key store, and adds SSLHandShakeInterceptor. Both setups turn off following redirects
 * that switch between HTTP and HTTPS.
 */
package com.fenvevo.merchant.reader.network;

import android.content.Context;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class SSLOkHttpClientFactory {

    public static OkHttpClient get(final Context context) throws KeyStoreException, NoSuchAlgorithmException {

        final OkHttpClient.Builder builder;
        // The flag is read on every call, so a client built earlier keeps whatever setup was
        // chosen when it was built.
        if (ReaderModuleCoreState.byPassSSL()) {
            builder = new OkHttpClient.Builder().socketFactory(new OkHttpClient().socketFactory()).followSslRedirects(false);

        } else {
            // Restrict connections to TLS 1.2
            final ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustManagerFactory.init(keyStore);

            // The cast requires the first trust manager to be an X509TrustManager, since OkHttp
            // needs one paired with the socket factory.
            builder = new OkHttpClient.Builder().sslSocketFactory(new TLSSocketFactory(new OkHttpClient().sslSocketFactory()), (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                    .connectionSpecs(Collections.singletonList(spec))
                    .addInterceptor(new SSLHandShakeInterceptor())
                    .followSslRedirects(false);
        }

        return builder.build();
    }


}
