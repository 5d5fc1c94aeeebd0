/*
 * Converts a shared refund failure reason into the same-named variant of this payment method's own
 * refund failure type. Code outside the shared refund layer then sees only the local type. Each
 * branch builds a new instance and copies no data from the input.
 */
package com.torlatro.sdk.feature.qrc.paypal.refund;

import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason;

import kotlin.NoWhenBranchMatchedException;

public abstract class PayPalQrcRefundFailureReasonKt {
    public static final PayPalQrcRefundFailureReason toPayPalQrcRefundFailureReason(
            RefundFailureReason reason
    ) {
        // The checks use instanceof, so any subclass of a listed shared reason also maps to that
        // reason's local variant, taking the first branch it matches.
        if (reason instanceof RefundFailureReason.AlreadyRefunded) {
            return new PayPalQrcRefundFailureReason.AlreadyRefunded();
        } else if (reason instanceof RefundFailureReason.AmountTooHigh) {
            return new PayPalQrcRefundFailureReason.AmountTooHigh();
        } else if (reason instanceof RefundFailureReason.Failed) {
            return new PayPalQrcRefundFailureReason.Failed();
        } else if (reason instanceof RefundFailureReason.InsufficientFunds) {
            return new PayPalQrcRefundFailureReason.InsufficientFunds();
        } else if (reason instanceof RefundFailureReason.NetworkError) {
            return new PayPalQrcRefundFailureReason.NetworkError();
        } else if (reason instanceof RefundFailureReason.NotAuthenticated) {
            return new PayPalQrcRefundFailureReason.NotAuthenticated();
        } else if (reason instanceof RefundFailureReason.NotAuthorized) {
            return new PayPalQrcRefundFailureReason.NotAuthorized();
        } else if (reason instanceof RefundFailureReason.NotFound) {
            return new PayPalQrcRefundFailureReason.NotFound();
        } else if (reason instanceof RefundFailureReason.PartialRefundNotSupported) {
            return new PayPalQrcRefundFailureReason.PartialRefundNotSupported();
        } else if (reason instanceof RefundFailureReason.RefundExpired) {
            return new PayPalQrcRefundFailureReason.RefundExpired();
        } else if (reason instanceof RefundFailureReason.TechnicalError) {
            return new PayPalQrcRefundFailureReason.TechnicalError();
        } else {
            // Reached for a null reason or for any shared subtype without a branch above. Kotlin's
            // NoWhenBranchMatchedException is thrown instead of a default being returned. A newly
            // added shared reason therefore fails at runtime until a branch is written for it
            // here.
            throw new NoWhenBranchMatchedException();
        }
    }
}
