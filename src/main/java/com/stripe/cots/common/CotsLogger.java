package com.stripe.cots.common;

/**
 * Results and errors are passed as plain strings. In reportTapOutcome the tap duration is in
 * milliseconds, as its name states.
 */
public interface CotsLogger {
    /**
     * Called when the transaction completes
     *
     * @param result The result of the payment intent transaction
     */
    void reportFinalTapOutcome(String result);

    /**
     * Called when a tap reports a final result or an error
     *
     * @param result Data regarding the success or failure of a payment
     */
    void reportTapOutcome(String result, long tapDurationMs);

    /**
     * Called when the tap fails with one of the local errors
     *
     * @param error The local error that caused the failure
     */
    void reportTapFailure(String error);
}
