/*
 * Translates the shared RefundFailureReason hierarchy into the matching Venmo-specific
 * VenmoQrcRefundFailureReason so that Venmo callers receive their own type. The conversion is a
 * type test per case and reads nothing from the source reason beyond its class.
 */
package com.torlatro.sdk.feature.qrc.venmo.refund;

import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason;

import kotlin.NoWhenBranchMatchedException;

public abstract class VenmoQrcRefundFailureReasonKt {
    /**
     * Each of the eleven tested subtypes maps to a new instance of the same-named Venmo subtype,
     * checked in sequence. The first matching instanceof decides the result.
     */
    public static final VenmoQrcRefundFailureReason toVenmoQrcRefundFailureReason(RefundFailureReason reason) {
        if (reason instanceof RefundFailureReason.AlreadyRefunded) {
            return new VenmoQrcRefundFailureReason.AlreadyRefunded();
        }
        if (reason instanceof RefundFailureReason.AmountTooHigh) {
            return new VenmoQrcRefundFailureReason.AmountTooHigh();
        }
        if (reason instanceof RefundFailureReason.Failed) {
            return new VenmoQrcRefundFailureReason.Failed();
        }
        if (reason instanceof RefundFailureReason.InsufficientFunds) {
            return new VenmoQrcRefundFailureReason.InsufficientFunds();
        }
        if (reason instanceof RefundFailureReason.NetworkError) {
            return new VenmoQrcRefundFailureReason.NetworkError();
        }
        if (reason instanceof RefundFailureReason.NotAuthenticated) {
            return new VenmoQrcRefundFailureReason.NotAuthenticated();
        }
        if (reason instanceof RefundFailureReason.NotAuthorized) {
            return new VenmoQrcRefundFailureReason.NotAuthorized();
        }
        if (reason instanceof RefundFailureReason.NotFound) {
            return new VenmoQrcRefundFailureReason.NotFound();
        }
        if (reason instanceof RefundFailureReason.PartialRefundNotSupported) {
            return new VenmoQrcRefundFailureReason.PartialRefundNotSupported();
        }
        if (reason instanceof RefundFailureReason.RefundExpired) {
            return new VenmoQrcRefundFailureReason.RefundExpired();
        }
        // Any other value, including null since every instanceof test fails for it, throws
        // NoWhenBranchMatchedException. A new RefundFailureReason subtype therefore needs its own
        // branch above.
        if (!(reason instanceof RefundFailureReason.TechnicalError)) {
            throw new NoWhenBranchMatchedException();
        }
        return new VenmoQrcRefundFailureReason.TechnicalError();
    }
}
