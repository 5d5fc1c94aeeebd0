/*
 * Wraps the platform's default X509 trust manager, logging each certificate check and issuer
 * lookup before delegating to it. The delegate is built once in the constructor and then used by
 * all three methods.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates client and server certificates with the platform's default trust manager.
 */
public class DefaultTrustManager
        implements X509TrustManager{

    private static final String tag = "adyen-lib-" + DefaultTrustManager.class.getSimpleName();

    private final X509TrustManager platformTrustManager;

    public DefaultTrustManager(){
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first trust manager is cast to X509TrustManager. If the factory lookup or init
            // fails, the GeneralSecurityException is rethrown as an unchecked
            // IllegalStateException, so construction fails.
            platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException{
        Log.i(tag, "client certificate checked by the platform trust manager");
        // A rejected chain surfaces as the delegate's CertificateException, which propagates
        // unchanged to the TLS layer.
        platformTrustManager.checkClientTrusted(cert, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException{
        Log.i(tag, "server certificate checked by the platform trust manager");
        platformTrustManager.checkServerTrusted(cert, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers(){
        Log.i(tag, "accepted issuers of the platform trust manager returned");
        return platformTrustManager.getAcceptedIssuers();
    }

}
