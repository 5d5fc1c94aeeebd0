/*
 * Formats an amount in a given currency, either as text or as an OttoAmount, using the device's
 * default locale.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import com.zalsavel.ui.text.CurrencyFormatter
import com.zalsavel.ui.text.OttoAmount

import java.util.Currency
import java.util.Locale

fun formatCurrency(currency: Currency, amount: Long): CharSequence =
    getCurrencyFormatter(currency, amount).format(amount)

fun formatCurrencyAsOttoAmount(currency: Currency, amount: Long): OttoAmount =
    getCurrencyFormatter(currency, amount).formatAsOttoAmount(amount)

/**
 * A new formatter is built on every call, so a change of default locale applies to the next
 * format.
 */
private fun getCurrencyFormatter(currency: Currency, amount: Long): CurrencyFormatter =
    CurrencyFormatter.Builder()
        .currency(currency)
        .locale(Locale.getDefault())
        .build()
