/*
 * Picks a networking implementation by HTTP method: GET gets HttpGetNetworking, POST and every
 * other value get HttpsNetworking.
 */
package lib.android.paypal.com.magnessdk.network.base;

import lib.android.paypal.com.magnessdk.MagnesConstants;

public final class MagnesNetworkingFactoryImpl {
    public MagnesNetworking createHttpClient(MagnesConstants.Http.Method bVar) {
        // A null method throws NullPointerException here.
        switch (bVar) {
            case GET:
                return new HttpGetNetworking();
            case POST:
                return new HttpsNetworking();
            default:
                return new HttpsNetworking();
        }
    }
}
