/*
 * Translates the card reader's transaction failure reasons into the card payment results used by
 * the payment UI. One extension function maps each failure subtype to either a Failed result that
 * wraps a card failure reason or a Canceled result, and attaches the caller's reader connection
 * type to the result. Most reader, backend and configuration problems become a technical error
 * labelled with the subtype's own name, so callers get one category while the label still tells
 * the causes apart.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason

/**
 * The when has no else branch, so every new TransactionFailureReason subtype needs its own branch
 * here or this expression will not compile. readerConnectionType, null included, is passed through
 * unchanged. Only BackendError and CanceledByBackend carry their transactionId into the result.
 * InvalidArguments, NetworkError, AboveMaximum, BelowMinimum and AuthRequired get dedicated
 * reasons, while seventeen subtypes become TechnicalError with a name string, so
 * ReaderDisconnected yields TechnicalError("ReaderDisconnected"). The seven timeout and reader- or
 * user-initiated cancels become Canceled with no transaction id, and RequireBankVerification
 * counts as a failure, not a cancel.
 */
internal fun TransactionFailureReason.toPaymentResult(readerConnectionType: String?): CardPaymentResult = when (this) {
    is TransactionFailureReason.InvalidArguments -> CardPaymentResult.Failed(CardFailureReason.IllegalArguments(), readerConnectionType)
    is TransactionFailureReason.ReaderDisconnected -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("ReaderDisconnected"), readerConnectionType)
    is TransactionFailureReason.CantFetchDescriptors -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("CantFetchDescriptors"), readerConnectionType)
    is TransactionFailureReason.NoInitTransactionCommand -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("NoInitTransactionCommand"), readerConnectionType)
    is TransactionFailureReason.NoCaptureGratuityCommand -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("NoCaptureGratuityCommand"), readerConnectionType)
    is TransactionFailureReason.NoInitGratuityV3Command -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("NoInitGratuityV3Command"), readerConnectionType)
    is TransactionFailureReason.GratuityError -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("GratuityError"), readerConnectionType)
    is TransactionFailureReason.InitializationFailed -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("InitializationFailed"), readerConnectionType)
    is TransactionFailureReason.EmptyResponse -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyResponse"), readerConnectionType)
    is TransactionFailureReason.BackendError -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("BackendError", transactionId), readerConnectionType)
    is TransactionFailureReason.CanceledByBackend -> CardPaymentResult.Canceled(transactionId, readerConnectionType)
    is TransactionFailureReason.EmptyContext -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyContext"), readerConnectionType)
    is TransactionFailureReason.EmptyPayload -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyPayload"), readerConnectionType)
    is TransactionFailureReason.UnsupportedConversation -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("UnsupportedConversation"), readerConnectionType)
    is TransactionFailureReason.NetworkError -> CardPaymentResult.Failed(CardFailureReason.NetworkError(), readerConnectionType)
    is TransactionFailureReason.AboveMaximum -> CardPaymentResult.Failed(CardFailureReason.AboveMaximum(), readerConnectionType)
    is TransactionFailureReason.BelowMinimum -> CardPaymentResult.Failed(CardFailureReason.BelowMinimum(), readerConnectionType)
    is TransactionFailureReason.RequireBankVerification -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("RequireBankVerification"), readerConnectionType)
    is TransactionFailureReason.EmptyConfiguration -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyConfiguration"), readerConnectionType)
    is TransactionFailureReason.EmptyMinimumAmount -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyMinimumAmount"), readerConnectionType)
    is TransactionFailureReason.PaymentMethodNotSupported -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("PaymentMethodNotSupported"), readerConnectionType)
    is TransactionFailureReason.CurrencyNotSupported -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("CurrencyNotSupported"), readerConnectionType)
    is TransactionFailureReason.AuthRequired -> CardPaymentResult.Failed(CardFailureReason.NotAuthorized(), readerConnectionType)
    is TransactionFailureReason.GratuityTimeout -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
    is TransactionFailureReason.GratuityCanceledByReader -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
    is TransactionFailureReason.CanceledByUser -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
    is TransactionFailureReason.CanceledByReader -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
    is TransactionFailureReason.SignatureTimeout -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
    is TransactionFailureReason.SignatureCanceled -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
    is TransactionFailureReason.InstallmentsTimeout -> CardPaymentResult.Canceled(readerConnectionType = readerConnectionType)
}
