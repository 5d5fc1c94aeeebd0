package com.fenvevo.merchant.reader.api;

/**
 * Holds only a deprecated forwarder to SumUpAPI.prepareForCheckout().
 */
public final class SumUpExperimentalAPI {

    /**
     * Ignores the flag and delegates to {@link SumUpAPI#prepareForCheckout()}.
     *
     * Deprecated: Use {@link SumUpAPI#prepareForCheckout()} instead.
     */
    @Deprecated
    public static void prepareForCheckout(boolean removeSumUpAfterCompletion) {
        SumUpAPI.prepareForCheckout();
    }
}
