/*
 * Converts a shared retrieve failure reason into the same-named variant of this payment method's
 * retrieve failure type, covering the five reasons below.
 */
package com.torlatro.sdk.feature.qrc.paypal.refund;

import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason;

import kotlin.NoWhenBranchMatchedException;

public abstract class PayPalQrcRetrieveFailureReasonKt {
    public static final PayPalQrcRetrieveFailureReason toPayPalQrcRetrieveFailureReason(
            RetrieveFailureReason reason
    ) {
        if (reason instanceof RetrieveFailureReason.NetworkError) {
            return new PayPalQrcRetrieveFailureReason.NetworkError();
        } else if (reason instanceof RetrieveFailureReason.NotAuthenticated) {
            return new PayPalQrcRetrieveFailureReason.NotAuthenticated();
        } else if (reason instanceof RetrieveFailureReason.NotAuthorized) {
            return new PayPalQrcRetrieveFailureReason.NotAuthorized();
        } else if (reason instanceof RetrieveFailureReason.NotFound) {
            return new PayPalQrcRetrieveFailureReason.NotFound();
        } else if (reason instanceof RetrieveFailureReason.TechnicalError) {
            return new PayPalQrcRetrieveFailureReason.TechnicalError();
        } else {
            // A null reason, or any reason not matched above, throws Kotlin's
            // NoWhenBranchMatchedException rather than mapping to a fallback such as
            // TechnicalError.
            throw new NoWhenBranchMatchedException();
        }
    }
}
