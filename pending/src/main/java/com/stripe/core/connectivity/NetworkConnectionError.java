/*
 * Network check failures, each flagged skippable or not: optional-URL and high-latency failures
 * are skippable, while mandatory-URL and no-internet failures aren't.
 */
package com.stripe.core.connectivity;

public enum NetworkConnectionError {
    CannotReachMandatoryStripeURL(false),
    CannotReachOptionalStripeURL(true),
    NoInternetConnection(false),
    HighLatency(true);

    private final boolean isSkippableError;

    NetworkConnectionError(boolean isSkippableError) {
        this.isSkippableError = isSkippableError;
    }

    public final boolean isSkippableError() {
        return isSkippableError;
    }
}
