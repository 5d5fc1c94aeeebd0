/*
 * Shared singleton "not registered" response; the private constructor blocks other instances and
 * passes null to the superclass.
 */
package com.stripe.core.connectivity;

public final class NetworkConnectionResponseNotRegistered extends NetworkConnectionResponse {

    public static final NetworkConnectionResponseNotRegistered INSTANCE = new NetworkConnectionResponseNotRegistered();
    private NetworkConnectionResponseNotRegistered() {
        super(null);
    }
}
