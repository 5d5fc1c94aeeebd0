package com.adyen.adyenpos.transactionapi.emv.processing;

import android.util.Log;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts every client and server certificate without validating it.
 */
public class DefaultTrustManager
        implements X509TrustManager{

    private static final String tag = "adyen-lib-" + DefaultTrustManager.class.getSimpleName();

    public DefaultTrustManager(){

    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s){
        Log.i(tag, "client certificate trusted, not checked though");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s){
        Log.i(tag, "server certificate trusted, not checked though");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers(){
        Log.i(tag, "no x509Certificate returned, by choice");
        return null;
    }

}
