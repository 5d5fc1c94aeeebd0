package com.torlatro.sdk.feature.cardreader.ui.payment

import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason

/**
 * With no else branch, the when must be exhaustive, so a new failure reason will not compile until
 * it is mapped here. Only invalid arguments, network, amount limits and auth get their own
 * CardFailureReason. Other internal faults become TechnicalError tagged with the reason's name,
 * e.g. RequireBankVerification becomes TechnicalError("RequireBankVerification"). Only
 * BackendError passes its transactionId on, into TechnicalError. CanceledByBackend passes its
 * transactionId into Canceled. Timeouts and cancels by the user or reader all become Canceled()
 * with no id.
 */
internal fun TransactionFailureReason.toPaymentResult(): CardPaymentResult = when (this) {
    is TransactionFailureReason.InvalidArguments -> CardPaymentResult.Failed(CardFailureReason.IllegalArguments())
    is TransactionFailureReason.ReaderDisconnected -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("ReaderDisconnected"))
    is TransactionFailureReason.CantFetchDescriptors -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("CantFetchDescriptors"))
    is TransactionFailureReason.NoInitTransactionCommand -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("NoInitTransactionCommand"))
    is TransactionFailureReason.NoCaptureGratuityCommand -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("NoCaptureGratuityCommand"))
    is TransactionFailureReason.GratuityError -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("GratuityError"))
    is TransactionFailureReason.InitializationFailed -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("InitializationFailed"))
    is TransactionFailureReason.EmptyResponse -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyResponse"))
    is TransactionFailureReason.BackendError -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("BackendError", transactionId))
    is TransactionFailureReason.CanceledByBackend -> CardPaymentResult.Canceled(transactionId)
    is TransactionFailureReason.EmptyContext -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyContext"))
    is TransactionFailureReason.EmptyPayload -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyPayload"))
    is TransactionFailureReason.UnsupportedConversation -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("UnsupportedConversation"))
    is TransactionFailureReason.NetworkError -> CardPaymentResult.Failed(CardFailureReason.NetworkError())
    is TransactionFailureReason.AboveMaximum -> CardPaymentResult.Failed(CardFailureReason.AboveMaximum())
    is TransactionFailureReason.BelowMinimum -> CardPaymentResult.Failed(CardFailureReason.BelowMinimum())
    is TransactionFailureReason.RequireBankVerification -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("RequireBankVerification"))
    is TransactionFailureReason.EmptyConfiguration -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyConfiguration"))
    is TransactionFailureReason.EmptyMinimumAmount -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("EmptyMinimumAmount"))
    is TransactionFailureReason.PaymentMethodNotSupported -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("PaymentMethodNotSupported"))
    is TransactionFailureReason.CurrencyNotSupported -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("CurrencyNotSupported"))
    is TransactionFailureReason.AuthRequired -> CardPaymentResult.Failed(CardFailureReason.NotAuthorized())
    is TransactionFailureReason.OutdatedSoftware -> CardPaymentResult.Failed(CardFailureReason.TechnicalError("OutdatedSoftware"))
    is TransactionFailureReason.GratuityTimeout -> CardPaymentResult.Canceled()
    is TransactionFailureReason.GratuityCanceledByReader -> CardPaymentResult.Canceled()
    is TransactionFailureReason.CanceledByUser -> CardPaymentResult.Canceled()
    is TransactionFailureReason.CanceledByReader -> CardPaymentResult.Canceled()
    is TransactionFailureReason.SignatureTimeout -> CardPaymentResult.Canceled()
    is TransactionFailureReason.SignatureCanceled -> CardPaymentResult.Canceled()
    is TransactionFailureReason.InstallmentsTimeout -> CardPaymentResult.Canceled()
}
