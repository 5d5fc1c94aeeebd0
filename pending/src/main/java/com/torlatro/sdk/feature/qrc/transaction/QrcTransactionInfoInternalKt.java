/*
 * Translates a failed payment-type validation result into the failure reason a QR transaction
 * reports. Amount-limit failures keep the offending amount. Missing configuration for the currency
 * or the payment type maps to NotAuthenticated, as does a missing login. Missing minimum or
 * maximum amounts become TechnicalError.
 */
package com.torlatro.sdk.feature.qrc.transaction;

import com.torlatro.sdk.core.payment.PaymentTypeValidator;

import kotlin.NoWhenBranchMatchedException;

public abstract class QrcTransactionInfoInternalKt {

  public static final QrcTransactionFailureReason toQrcTransactionFailureReason(PaymentTypeValidator.Result validationResult) {
    if (validationResult instanceof PaymentTypeValidator.Result.AboveMaximum) return new QrcTransactionFailureReason.AboveMaximum(((PaymentTypeValidator.Result.AboveMaximum)validationResult).getAmount());
    if (validationResult instanceof PaymentTypeValidator.Result.BelowMinimum) return new QrcTransactionFailureReason.BelowMinimum(((PaymentTypeValidator.Result.BelowMinimum)validationResult).getAmount());
    if (validationResult instanceof PaymentTypeValidator.Result.EmptyConfigurationForCurrency) return QrcTransactionFailureReason.NotAuthenticated.INSTANCE;
    if (validationResult instanceof PaymentTypeValidator.Result.EmptyConfigurationForPaymentType) return QrcTransactionFailureReason.NotAuthenticated.INSTANCE;
    if (validationResult instanceof PaymentTypeValidator.Result.EmptyMaximumAmount) return QrcTransactionFailureReason.TechnicalError.INSTANCE;
    if (validationResult instanceof PaymentTypeValidator.Result.EmptyMinimumAmount) return QrcTransactionFailureReason.TechnicalError.INSTANCE;
    if (validationResult instanceof PaymentTypeValidator.Result.NotAuthenticated) return QrcTransactionFailureReason.NotAuthenticated.INSTANCE;
    // Ok is not a failure, so callers must pass only non-Ok results; passing Ok throws
    // AssertionError.
    if (validationResult instanceof PaymentTypeValidator.Result.Ok) throw new AssertionError();
    // Thrown for any result type not listed, including null.
    throw new NoWhenBranchMatchedException();
  }
}
