/*
 * Turns transaction failure reasons into short error codes for Herd events, and builds a
 * HerdAnalyticsReporterImpl for a payment type using the platform clock. toDescription tests each
 * failure subtype in turn and throws NoWhenBranchMatchedException when none matches. create
 * chooses a type string from the payment type and rejects Klarna.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType;
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason;
import com.torlatro.sdk.meta.Platform;

import kotlin.NoWhenBranchMatchedException;

public abstract class HerdAnalyticsReporterKt {

    /**
     * Several codes do not echo the subtype name: ActivationNotCompleted gives
     * "onboardingNotCompleted", TechnicalError gives "paymentFailed", ProductWithoutDescription
     * gives "missingProductName" and LocationFetchFailed gives "locationFailed".
     */
    static final String toDescription(QrcTransactionFailureReason reason) {
        final String description;
        if (reason instanceof QrcTransactionFailureReason.ActivationNotCompleted) {
            description = "onboardingNotCompleted";
        } else if (reason instanceof QrcTransactionFailureReason.BackendError) {
            description = "backendError";
        } else if (reason instanceof QrcTransactionFailureReason.CancelledByBuyer) {
            description = "paymentCancelledByBuyer";
        } else if (reason instanceof QrcTransactionFailureReason.CancelledByMerchant) {
            description = "paymentCancelledByMerchant";
        } else if (reason instanceof QrcTransactionFailureReason.FeatureNotEnabled) {
            description = "featureNotEnabled";
        } else if (reason instanceof QrcTransactionFailureReason.LocationFetchFailed) {
            description = "locationFailed";
        } else if (reason instanceof QrcTransactionFailureReason.NetworkError) {
            description = "networkError";
        } else if (reason instanceof QrcTransactionFailureReason.NotAuthenticated) {
            description = "notAuthenticated";
        } else if (reason instanceof QrcTransactionFailureReason.ProductWithoutDescription) {
            description = "missingProductName";
        } else if (reason instanceof QrcTransactionFailureReason.SellerDataError) {
            description = "sellerData";
        } else if (reason instanceof QrcTransactionFailureReason.TechnicalError) {
            description = "paymentFailed";
        } else if (reason instanceof QrcTransactionFailureReason.Timeout) {
            description = "timeout";
        } else if (reason instanceof QrcTransactionFailureReason.AboveMaximum) {
            description = "aboveMaximum";
        } else if (reason instanceof QrcTransactionFailureReason.BelowMinimum) {
            description = "belowMinimum";
        } else {
            // A null reason or any new subtype without a branch ends up here, so adding a failure
            // subtype requires a matching branch.
            throw new NoWhenBranchMatchedException();
        }
        return description;
    }

    public static final HerdAnalyticsReporter create(HerdAnalyticsReporter.Companion companion, QrcPaymentType qrcType, Analytics analytics) {
        final String type;
        // PayPal maps to "paypalqrc" and Venmo to "venmoqrc". The constructor wraps either string
        // in Herd$Type.PayPalQrc.
        if (qrcType instanceof QrcPaymentType.PayPal) {
            type = "paypalqrc";
        } else if (qrcType instanceof QrcPaymentType.Venmo) {
            type = "venmoqrc";
        } else if (qrcType instanceof QrcPaymentType.Klarna) {
            // Klarna fails at once with IllegalArgumentException instead of getting a reporter, so
            // callers must not request Herd reporting for Klarna payments.
            throw new IllegalArgumentException("HerdAnalyticsReporterImpl doesn't handle Klarna yet");
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // The clock always comes from Platform.Companion_2, so this path gives callers no way to
        // supply their own.
        return new HerdAnalyticsReporterImpl(type, analytics, Platform.Companion_2.getClock());
    }
}
