/*
 * Maps each TransactionFailureReason from the payment layer to a CardPaymentResult, passing the
 * caller's string into every result unchanged. Most reasons become Failed with a TechnicalError
 * named after the reason. A few become dedicated failure kinds, and timeouts and user or reader
 * cancellations become Canceled. A reason type with no branch throws NoWhenBranchMatchedException,
 * so each new TransactionFailureReason subtype needs its own branch here.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment;

import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason;

import kotlin.NoWhenBranchMatchedException;

public abstract class CardPaymentResultKt {
    /**
     * Failed takes the failure reason first and the passed-through string second, while Canceled
     * takes a transaction id first and the string second.
     */
    public static final CardPaymentResult toPaymentResult(TransactionFailureReason transactionFailureReason, String str) {
        // Argument problems get their own IllegalArguments kind instead of a TechnicalError, so
        // they stay distinguishable from internal faults.
        if (transactionFailureReason instanceof TransactionFailureReason.InvalidArguments) {
            return new CardPaymentResult.Failed(new CardFailureReason.IllegalArguments(), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.ReaderDisconnected) {
            // TechnicalError takes the reason's name as a string plus a transaction id; the
            // trailing arguments leave that id at its default, because no id is available here.
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("ReaderDisconnected", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.CantFetchDescriptors) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("CantFetchDescriptors", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.NoInitTransactionCommand) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("NoInitTransactionCommand", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.NoCaptureGratuityCommand) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("NoCaptureGratuityCommand", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.NoInitGratuityV3Command) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("NoInitGratuityV3Command", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.GratuityError) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("GratuityError", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.InitializationFailed) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("InitializationFailed", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.EmptyResponse) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("EmptyResponse", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.BackendError) {
            // BackendError is the only TechnicalError that carries a transaction id, which it
            // reads from the reason itself.
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("BackendError", ((TransactionFailureReason.BackendError) transactionFailureReason).getTransactionId()), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.CanceledByBackend) {
            // A backend cancellation keeps its transaction id and is reported as Canceled rather
            // than Failed.
            return new CardPaymentResult.Canceled(((TransactionFailureReason.CanceledByBackend) transactionFailureReason).getTransactionId(), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.EmptyContext) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("EmptyContext", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.EmptyPayload) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("EmptyPayload", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.UnsupportedConversation) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("UnsupportedConversation", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.NetworkError) {
            // Network, amount-limit and authorization problems map to dedicated CardFailureReason
            // kinds such as NetworkError, AboveMaximum and BelowMinimum, not to a named
            // TechnicalError.
            return new CardPaymentResult.Failed(new CardFailureReason.NetworkError(), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.AboveMaximum) {
            return new CardPaymentResult.Failed(new CardFailureReason.AboveMaximum(), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.BelowMinimum) {
            return new CardPaymentResult.Failed(new CardFailureReason.BelowMinimum(), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.RequireBankVerification) {
            // Bank verification, configuration, minimum-amount, payment-method and currency
            // problems are still reported as named TechnicalErrors.
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("RequireBankVerification", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.EmptyConfiguration) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("EmptyConfiguration", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.EmptyMinimumAmount) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("EmptyMinimumAmount", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.PaymentMethodNotSupported) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("PaymentMethodNotSupported", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.CurrencyNotSupported) {
            return new CardPaymentResult.Failed(new CardFailureReason.TechnicalError("CurrencyNotSupported", null, 2, null), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.AuthRequired) {
            return new CardPaymentResult.Failed(new CardFailureReason.NotAuthorized(), str);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.GratuityTimeout) {
            // Every timeout and every cancellation by the user or reader becomes Canceled; the
            // trailing arguments leave the transaction id at its default.
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.GratuityCanceledByReader) {
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.CanceledByUser) {
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.CanceledByReader) {
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.SignatureTimeout) {
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.SignatureCanceled) {
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        if (transactionFailureReason instanceof TransactionFailureReason.InstallmentsTimeout) {
            return new CardPaymentResult.Canceled(null, str, 1, null);
        }
        // Reached by any reason type without a branch above, and also by null input, because
        // instanceof is false for null.
        throw new NoWhenBranchMatchedException();
    }
}
