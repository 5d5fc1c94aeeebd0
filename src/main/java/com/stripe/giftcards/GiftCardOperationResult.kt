package com.stripe.giftcards

/**
 * The final result of a gift card operation.
 */
public sealed class GiftCardOperationResult {
    /**
     * The operation of [operationType] failed for [reason] while in [failedAtState].
     */
    public data class Failure(
        val reason: GiftCardOperationFailureReason,
        val failedAtState: GiftCardOperationState,
        val operationType: GiftCardOperationType,
    ) : GiftCardOperationResult()
}
