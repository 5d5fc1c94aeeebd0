/*
 * Checks a transaction against the payment-method limits for its currency and returns either Ok or
 * a Failed result for the first check that fails. The checks run in a fixed order: configurations
 * present, one matching the currency, an EMV entry, a positive minimum and maximum, and then the
 * amount bounds.
 */
package com.zalsavel.payments.android.payment

import com.zalsavel.payments.android.readers.core.Translations

class PaymentMethodValidatorImpl(private val translations: Translations) : PaymentMethodValidator {
    override fun validate(
        transactionInfo: TransactionInfo,
        configs: List<PaymentMethodConfiguration>
    ): PaymentMethodValidator.Result {
        if (configs.isEmpty())
            return PaymentMethodValidator.Result.Failed(
                TransactionFailureReason.EmptyConfiguration(
                    translations
                )
            )

        // Compares each config's currency string with the transaction currency's code.
        val configsForCurrency = configs.filter { it.currency == transactionInfo.currency.currencyCode }
        if (configsForCurrency.isEmpty()) {
            return PaymentMethodValidator.Result.Failed(
                TransactionFailureReason.CurrencyNotSupported(
                    translations
                )
            )
        }

        // Only the first EMV config for the currency is used; any later duplicates are ignored.
        val config = configsForCurrency.firstOrNull { it.type == "EMV" }
        if (config == null) {
            return PaymentMethodValidator.Result.Failed(TransactionFailureReason.PaymentMethodNotSupported(translations))
        }
        
        // A null or non-positive limit counts as missing, which covers the 0 defaults produced by
        // toPaymentMethodConfiguration.
        val minimum = config.minimum?.takeIf { it > 0L }
        if (minimum == null) {
            return PaymentMethodValidator.Result.Failed(TransactionFailureReason.EmptyMinimumAmount(translations))
        }

        val maximum = config.maximum?.takeIf { it > 0L }
        if (maximum == null) {
            return PaymentMethodValidator.Result.Failed(TransactionFailureReason.RequireBankVerification(translations))
        }

        // Bounds are inclusive and the maximum is checked first: with minimum 100 and maximum
        // 50000, amount 50000 passes while 50001 fails with AboveMaximum.
        if (transactionInfo.amount > maximum) {
            return PaymentMethodValidator.Result.Failed(TransactionFailureReason.AboveMaximum(
                translations.translate(Translations.LocaleSource.Device, R.string.amount_too_high_title),
                 translations.translate(Translations.LocaleSource.Device, R.string.amount_too_high_message),
                maximum, transactionInfo.currency
                ))
        }

        if (transactionInfo.amount < minimum) {
            return PaymentMethodValidator.Result.Failed(TransactionFailureReason.BelowMinimum(
                translations.translate(Translations.LocaleSource.Device, R.string.amount_too_low_title),
                translations.translate(Translations.LocaleSource.Device, R.string.amount_too_low_message),
                minimum, transactionInfo.currency
                ))
        }

        return PaymentMethodValidator.Result.Ok
    }
}
