/*
 * Supplies canned refund outcomes for development mode. The success payload echoes the caller's
 * amounts with fixed card details. The three failure reasons are each built with a new
 * DevModeTranslations for the given Context.
 */
package com.torlatro.sdk.feature.cardreader.payment.devmode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason;
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload;

public final class DevModeRefundResult {

    @NonNull
    public RefundPayload mockSuccessRefundPayload(long originalAmount, long refundedAmount) {
        // Both amounts pass through unchanged, with no check that the refunded amount stays within
        // the original.
        return new RefundPayload(
                originalAmount, refundedAmount, "2420db84-6041-11ed-a687-0fe1acbcd38a", "VISA", "************0119"
        );
    }

    @NonNull
    public RefundFailureReason.NotRefundable mockRefundFailureReasonNotRefundable(@NonNull Context context) {
        return new RefundFailureReason.NotRefundable(new DevModeTranslations(context));
    }

    @NonNull
    public RefundFailureReason.NotFound mockRefundFailureReasonPaymentNotFound(@NonNull Context context) {
        return new RefundFailureReason.NotFound(new DevModeTranslations(context));
    }

    @NonNull
    public RefundFailureReason.TechnicalError mockRefundFailureReasonTechnicalError(@NonNull Context context) {
        return new RefundFailureReason.TechnicalError(new DevModeTranslations(context));
    }

}
