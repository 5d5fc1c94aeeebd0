/*
 * Picks a networking client by HTTP method name: "GET" yields a GetNetworking, while "POST" and
 * any other string yield an HttpNetworking.
 */
package lib.android.paypal.com.magnessdk.network;

import lib.android.paypal.com.magnessdk.network.httpclient.MagnesNetworking;

public final class MagnesNetworkingFactoryImpl {

    public MagnesNetworking createHttpClient(String method) throws Exception {
        MagnesNetworking httpclient;
        // Matching is exact and case-sensitive, so "get" falls to the default, and a null method
        // throws NullPointerException from the switch itself.
        switch (method) {
            case "GET":
                httpclient = new GetNetworking();
                break;
            case "POST":
                httpclient = new HttpNetworking();
                break;
            default:
                // Or can throw an Exception when method is incorrect.
                httpclient = new HttpNetworking();
        }

        return httpclient;
    }
}
