package com.stripe.core.paymentcollection;

/*
Timeout values for the various states of the PaymentCollectionStateMachine.
*/
public final class PaymentCollectionStateTimeout {
    public static final long PROCESSING_TIMEOUT = 30_000L;

    /**
     * Sole instance; the private constructor prevents creating any other.
     */
    public static final PaymentCollectionStateTimeout INSTANCE = new PaymentCollectionStateTimeout();

    private PaymentCollectionStateTimeout() {
    }
}
