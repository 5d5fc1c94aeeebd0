/*
 * Maps update errors, card entry modes, gratuity errors, transaction failure reasons and card
 * types to fixed description strings, and lists six tipping preset keys. Each mapping is a when
 * expression without an else branch, so every case of the mapped type must be listed here before
 * the code compiles. The JvmName annotation sets the Java class name that these top-level members
 * compile into.
 */
@file:JvmName("TransactionAnalyticsReporterKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError

/**
 * Six keys in order, so index i holds preset_(i+1): index 0 is preset_1 and index 5 is preset_6.
 */
internal val KEYS_TIPPING_PERCENT_PRESET = arrayOf(
    "preset_1",
    "preset_2",
    "preset_3",
    "preset_4",
    "preset_5",
    "preset_6"
)

/**
 * Each update error maps to text equal to its own case name.
 */
internal fun UpdateReaderError.toDescription(): String = when (this) {
    UpdateReaderError.EmptyDescriptor -> "EmptyDescriptor"
    UpdateReaderError.EmptyResponse -> "EmptyResponse"
    UpdateReaderError.BackendError -> "BackendError"
    UpdateReaderError.EmptyContext -> "EmptyContext"
    UpdateReaderError.EmptyPayload -> "EmptyPayload"
    UpdateReaderError.EmptyCommands -> "EmptyCommands"
    UpdateReaderError.UnsupportedConversation -> "UnsupportedConversation"
    UpdateReaderError.NetworkError -> "NetworkError"
    UpdateReaderError.AuthRequired -> "AuthRequired"
}

/**
 * Entry strings are not the case names: contactless becomes CONTACTLESS_EMV, chip becomes EMV and
 * magstripe becomes MAGSTRIPE, all in upper case.
 */
internal fun CardEntryMode.toEntryDescription(): String = when (this) {
    CardEntryMode.Contactless -> "CONTACTLESS_EMV"
    CardEntryMode.Chip -> "EMV"
    CardEntryMode.Magstripe -> "MAGSTRIPE"
}

/**
 * Matched with is checks, so any TooHigh or TooLow instance maps to its name whatever values it
 * holds.
 */
internal fun GratuityValueError.toErrorDescription(): String = when (this) {
    is GratuityValueError.TooHigh -> "TooHigh"
    is GratuityValueError.TooLow -> "TooLow"
}

/**
 * Each reason is matched by type with is, so data carried inside a reason never changes the
 * resulting string.
 */
internal fun TransactionFailureReason.toReasonDescription(): String = when (this) {
    is TransactionFailureReason.InvalidArguments -> "InvalidArguments"
    is TransactionFailureReason.ReaderDisconnected -> "ReaderDisconnected"
    is TransactionFailureReason.CantFetchDescriptors -> "CantFetchDescriptors"
    is TransactionFailureReason.NoCaptureGratuityCommand -> "NoCaptureGratuityCommand"
    is TransactionFailureReason.NoInitGratuityV3Command -> "NoInitGratuityV3Command"
    is TransactionFailureReason.GratuityTimeout -> "GratuityTimeout"
    is TransactionFailureReason.GratuityCanceledByReader -> "GratuityCanceledByReader"
    is TransactionFailureReason.NoInitTransactionCommand -> "NoInitTransactionCommand"
    is TransactionFailureReason.InitializationFailed -> "InitializationFailed"
    is TransactionFailureReason.EmptyResponse -> "EmptyResponse"
    is TransactionFailureReason.BackendError -> "BackendError"
    is TransactionFailureReason.CanceledByBackend -> "CanceledByBackend"
    is TransactionFailureReason.EmptyContext -> "EmptyContext"
    is TransactionFailureReason.EmptyPayload -> "EmptyPayload"
    is TransactionFailureReason.UnsupportedConversation -> "UnsupportedConversation"
    is TransactionFailureReason.NetworkError -> "NetworkError"
    is TransactionFailureReason.CanceledByUser -> "CanceledByUser"
    is TransactionFailureReason.CanceledByReader -> "CanceledByReader"
    is TransactionFailureReason.SignatureTimeout -> "SignatureTimeout"
    is TransactionFailureReason.SignatureCanceled -> "SignatureCanceled"
    is TransactionFailureReason.AboveMaximum -> "AboveMaximum"
    is TransactionFailureReason.BelowMinimum -> "BelowMinimum"
    is TransactionFailureReason.RequireBankVerification -> "RequireBankVerification"
    is TransactionFailureReason.EmptyConfiguration -> "EmptyConfiguration"
    is TransactionFailureReason.EmptyMinimumAmount -> "EmptyMinimumAmount"
    is TransactionFailureReason.PaymentMethodNotSupported -> "PaymentMethodNotSupported"
    is TransactionFailureReason.CurrencyNotSupported -> "CurrencyNotSupported"
    is TransactionFailureReason.AuthRequired -> "AuthRequired"
    is TransactionFailureReason.GratuityError -> "GratuityError"
    is TransactionFailureReason.InstallmentsTimeout -> "InstalmentsTimeout"
}

/**
 * Card types map to lower-case names, unlike the upper-case entry mode strings.
 */
internal fun CardType.toDescription(): String = when (this) {
    CardType.Debit -> "debit"
    CardType.Credit -> "credit"
    CardType.Any -> "any"
}
