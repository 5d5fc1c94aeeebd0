/*
 * Maps each transaction failure reason to the payment failure reason exposed to callers, using a
 * chain of instanceof checks. Reasons that carry an amount become new objects with the same
 * amount, and the others map to shared INSTANCE singletons. Several distinct causes collapse into
 * TechnicalError, so callers can't tell them apart.
 */
package com.torlatro.sdk.feature.qrc.ui.payment;

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason;

import kotlin.NoWhenBranchMatchedException;

public abstract class QrcPaymentFailureReasonKt {

    public static final PayPalQrcPaymentFailureReason toPayPalQrcPaymentFailureReason(QrcTransactionFailureReason reason) {
        if (reason instanceof QrcTransactionFailureReason.ActivationNotCompleted) {
            return PayPalQrcPaymentFailureReason.ActivationNotCompleted.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.BackendError) {
            return PayPalQrcPaymentFailureReason.TechnicalError.INSTANCE;
        }

        // Cancellation by buyer or merchant is not accepted by this mapping. Callers must handle
        // it before calling, otherwise an AssertionError is thrown.
        if (reason instanceof QrcTransactionFailureReason.CancelledByBuyer) {
            throw new AssertionError("Should not happen");
        }

        if (reason instanceof QrcTransactionFailureReason.CancelledByMerchant) {
            throw new AssertionError("Should not happen");
        }

        if (reason instanceof QrcTransactionFailureReason.LocationFetchFailed) {
            return PayPalQrcPaymentFailureReason.LocationFetchFailed.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.NetworkError) {
            return PayPalQrcPaymentFailureReason.NetworkError.INSTANCE;
        }

        // Like BackendError, authentication and product-description problems surface only as the
        // generic TechnicalError.
        if (reason instanceof QrcTransactionFailureReason.NotAuthenticated) {
            return PayPalQrcPaymentFailureReason.TechnicalError.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.ProductWithoutDescription) {
            return PayPalQrcPaymentFailureReason.TechnicalError.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.TechnicalError) {
            return PayPalQrcPaymentFailureReason.TechnicalError.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.Timeout) {
            return PayPalQrcPaymentFailureReason.Timeout.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.FeatureNotEnabled) {
            return PayPalQrcPaymentFailureReason.FeatureNotEnabled.INSTANCE;
        }

        if (reason instanceof QrcTransactionFailureReason.SellerDataError) {
            return PayPalQrcPaymentFailureReason.SellerDataError.INSTANCE;
        }

        // Amount-bearing reasons get fresh instances that copy the amount value from the
        // transaction reason.
        if (reason instanceof QrcTransactionFailureReason.AboveMaximum) {
            return new PayPalQrcPaymentFailureReason.AboveMaximum(((QrcTransactionFailureReason.AboveMaximum) reason).getAmount());
        }

        if (reason instanceof QrcTransactionFailureReason.BelowMinimum) {
            return new PayPalQrcPaymentFailureReason.BelowMinimum(((QrcTransactionFailureReason.BelowMinimum) reason).getAmount());
        }

        // Reached by a null reason, because instanceof is false for null, and by any subtype with
        // no branch above. A newly added failure reason needs its own branch here.
        throw new NoWhenBranchMatchedException();
    }
}
