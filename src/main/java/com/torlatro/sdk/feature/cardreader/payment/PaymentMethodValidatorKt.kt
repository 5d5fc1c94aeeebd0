/*
 * Flattens a transaction config's per-currency settings into a flat list of payment method
 * configurations. Each currency contributes one entry per pair in its value, tagged with the
 * currency's name.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.TransactionConfig

internal fun TransactionConfig.toPaymentMethodConfiguration(): List<PaymentMethodConfiguration> {
    val configByCurrency = configByCurrency

    val configurations = mutableListOf<PaymentMethodConfiguration>()

    configByCurrency.forEach { entry ->
        val values = entry.value
        configurations.addAll(
            values.toList().map { pair ->
                PaymentMethodConfiguration(
                    pair.first,
                    entry.key.name,
                    pair.second.minTransactionAmount ?: 0L,
                    pair.second.maxTransactionAmount ?: 0L
                )
            }
        )
    }

    return configurations
}
