/*
 * Flattens a TransactionConfig's per-currency, per-method limits into one
 * PaymentMethodConfiguration for each currency and method pair.
 */
package com.zalsavel.payments.android.payment

import com.zalsavel.android.auth.model.TransactionConfig

private const val PAYMENT_METHOD_CARD = "EMV"

internal fun TransactionConfig.toPaymentMethodConfiguration(): List<PaymentMethodConfiguration> {
    // Absent limits become 0, which the validator treats as missing.
    return configByCurrency.flatMap { (currency, paymentConfig) ->
        paymentConfig.toList().map { (method, configuration) ->
            PaymentMethodConfiguration(
                type = method,
                currency = currency.name,
                minimum = configuration.minTransactionAmount ?: 0,
                maximum = configuration.maxTransactionAmount ?: 0)
        }
    }
}
