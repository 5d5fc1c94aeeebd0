/*
 * Shared singleton success response; the private constructor prevents further instances and passes
 * null upward.
 */
package com.stripe.core.connectivity;

public final class NetworkConnectionResponseSuccess extends NetworkConnectionResponse {

    public static final NetworkConnectionResponseSuccess INSTANCE = new NetworkConnectionResponseSuccess();

    private NetworkConnectionResponseSuccess() {
        super(null);
    }
}
