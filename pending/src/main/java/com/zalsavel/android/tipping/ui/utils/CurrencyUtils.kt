/*
 * Maps a set of currencies to the string resources used to speak a payment amount aloud, split
 * into the main unit and the minor unit. Each currency's entry is a pair whose first map covers
 * the main unit (dollars, euros, kronas and so on) and whose second covers the minor unit. Both
 * maps are keyed by the plural categories "one" and "other". Some currencies share a minor-unit
 * map: USD and EUR both use CENTS_FORMS, and BRL and MXN both use CENTAVO_FORMS.
 */
package com.zalsavel.android.tipping.ui.utils

import android.annotation.SuppressLint
import com.zalsavel.payments.android.payment.R
import java.util.Currency
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

object CurrencyUtils {

    /**
     * Built lazily because the form maps it reads are declared further down in the object. An
     * eager initializer would run first and read them before they are set. The NONE mode adds no
     * locking, so the first access should come from a single thread. A currency that is not listed
     * gives null on lookup, for example Currency.getInstance("JPY").
     */
    val CURRENCY_FORMS: Map<Currency, Pair<Map<String, Int>, Map<String, Int>>> by lazy(LazyThreadSafetyMode.NONE) {
        mapOf(
            Pair(Currency.getInstance("USD"),
                Pair(DOLLAR_FORMS, CENTS_FORMS)),
            Pair(Currency.getInstance("EUR"),
                Pair(EURO_FORMS, CENTS_FORMS)),
            Pair(Currency.getInstance("SEK"),
                Pair(KRONA_FORMS, ORE_FORMS)),
            Pair(Currency.getInstance("GBP"),
                Pair(POUND_FORMS, PENCE_FORMS)),
            Pair(Currency.getInstance("BRL"),
                Pair(REAL_FORMS, CENTAVO_FORMS)),
            Pair(Currency.getInstance("MXN"),
                Pair(PESO_FORMS, CENTAVO_FORMS))
        )
    }

    /**
     * Only the "one" and "other" keys exist, so a caller that picks another plural category, such
     * as "few" or "many", finds no resource in any of these maps.
     */
    @SuppressLint("InlinedApi")
    internal val CENTS_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_cents_other),
        Pair("one", R.string.speech_payment_total_amount_cents_one)
    )

    @SuppressLint("InlinedApi")
    internal val PENCE_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_pences_other),
        Pair("one", R.string.speech_payment_total_amount_pences_one)
    )

    @SuppressLint("InlinedApi")
    internal val ORE_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_ores_other),
        Pair("one", R.string.speech_payment_total_amount_ores_one)
    )

    @SuppressLint("InlinedApi")
    internal val CENTAVO_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_centavos_other),
        Pair("one", R.string.speech_payment_total_amount_centavos_one)
    )

    @SuppressLint("InlinedApi")
    internal val DOLLAR_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_dollars_other),
        Pair("one", R.string.speech_payment_total_amount_dollars_one)
    )

    @SuppressLint("InlinedApi")
    internal val POUND_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_pounds_other),
        Pair("one", R.string.speech_payment_total_amount_pounds_one)
    )

    @SuppressLint("InlinedApi")
    internal val EURO_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_euros_other),
        Pair("one", R.string.speech_payment_total_amount_euros_one)
    )

    @SuppressLint("InlinedApi")
    internal val KRONA_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_kronas_other),
        Pair("one", R.string.speech_payment_total_amount_kronas_one)
    )

    @SuppressLint("InlinedApi")
    internal val PESO_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_pesos_other),
        Pair("one", R.string.speech_payment_total_amount_pesos_one)
    )

    @SuppressLint("InlinedApi")
    internal val REAL_FORMS = mapOf(
        Pair("other", R.string.speech_payment_total_amount_reals_other),
        Pair("one", R.string.speech_payment_total_amount_reals_one)
    )
}
