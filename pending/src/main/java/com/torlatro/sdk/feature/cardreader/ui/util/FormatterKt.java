/*
 * Formats a long amount for a Currency in the device's default locale, either as a CharSequence or
 * as an OttoAmount, and builds a new CurrencyFormatter on each call.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import com.zalsavel.ui.text.CurrencyFormatter;
import com.zalsavel.ui.text.OttoAmount;

import java.util.Currency;
import java.util.Locale;

public abstract class FormatterKt {
    /**
     * The locale is read on every call, so a locale change shows up in the next formatted value.
     */
    public static final CharSequence formatCurrency(Currency receiver, long amount) {
        return new CurrencyFormatter.Builder().currency(receiver).locale(Locale.getDefault()).build().format(amount);
    }

    public static final OttoAmount formatCurrencyAsOttoAmount(Currency receiver, long amount) {
        return new CurrencyFormatter.Builder().currency(receiver).locale(Locale.getDefault()).build().formatAsOttoAmount(amount);
    }
}
