/*
 * Converts a payment-type validation result into the reason a Qrc transaction failed.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.core.payment.PaymentTypeValidator

/**
 * AboveMaximum and BelowMinimum carry their amount through unchanged. Both empty-configuration
 * results, like NotAuthenticated itself, become NotAuthenticated, and a missing minimum or maximum
 * amount becomes TechnicalError. Ok is not a failure, so callers must pass only failing results,
 * since Ok throws AssertionError.
 */
internal fun PaymentTypeValidator.Result.toQrcTransactionFailureReason(): QrcTransactionFailureReason =
    when (this) {
        is PaymentTypeValidator.Result.AboveMaximum -> QrcTransactionFailureReason.AboveMaximum(amount = amount)
        is PaymentTypeValidator.Result.BelowMinimum -> QrcTransactionFailureReason.BelowMinimum(amount = amount)
        is PaymentTypeValidator.Result.EmptyConfigurationForCurrency -> QrcTransactionFailureReason.NotAuthenticated
        is PaymentTypeValidator.Result.EmptyConfigurationForPaymentType -> QrcTransactionFailureReason.NotAuthenticated
        is PaymentTypeValidator.Result.EmptyMaximumAmount -> QrcTransactionFailureReason.TechnicalError
        is PaymentTypeValidator.Result.EmptyMinimumAmount -> QrcTransactionFailureReason.TechnicalError
        is PaymentTypeValidator.Result.NotAuthenticated -> QrcTransactionFailureReason.NotAuthenticated
        is PaymentTypeValidator.Result.Ok -> throw AssertionError() // should never get here
    }
