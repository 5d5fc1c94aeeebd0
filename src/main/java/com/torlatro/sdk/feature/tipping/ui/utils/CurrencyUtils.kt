/*
 * Maps the supported currencies to the string resources used when a payment total is spoken aloud.
 * Each currency holds a pair with the main-unit forms first and the minor-unit forms second. Each
 * form map is keyed by plural category, "one" or "other", and gives the resource id for that
 * wording, so a caller picks the category from the amount and then reads the id.
 */
package com.torlatro.sdk.feature.tipping.ui.utils

import com.torlatro.sdk.feature.cardreader.payment.R
import java.util.Currency

internal object CurrencyUtils {
    /**
     * Minor-unit maps, several of them shared: cents serves both USD and EUR, ore serves SEK, DKK
     * and NOK, and centavos serves MXN and BRL.
     */
    private val CENTS_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_cents_other,
            "one" to R.string.speech_payment_total_amount_cents_one,
        )
    private val PENCE_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_pences_other,
            "one" to R.string.speech_payment_total_amount_pences_one,
        )
    private val ORE_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_ores_other,
            "one" to R.string.speech_payment_total_amount_ores_one,
        )
    private val CENTAVO_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_centavos_other,
            "one" to R.string.speech_payment_total_amount_centavos_one,
        )

    /**
     * Main-unit maps; the krona forms are reused for all three Scandinavian currencies.
     */
    private val DOLLAR_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_dollars_other,
            "one" to R.string.speech_payment_total_amount_dollars_one,
        )
    private val POUND_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_pounds_other,
            "one" to R.string.speech_payment_total_amount_pounds_one,
        )
    private val EURO_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_euros_other,
            "one" to R.string.speech_payment_total_amount_euros_one,
        )
    private val KRONA_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_kronas_other,
            "one" to R.string.speech_payment_total_amount_kronas_one,
        )
    private val PESO_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_pesos_other,
            "one" to R.string.speech_payment_total_amount_pesos_one,
        )
    private val REAL_FORMS =
        mapOf(
            "other" to R.string.speech_payment_total_amount_reals_other,
            "one" to R.string.speech_payment_total_amount_reals_one,
        )

    /**
     * Built on first access without synchronisation, so the first read must not race between
     * threads. Any currency not listed, such as JPY, has no entry, and a lookup for it returns
     * null.
     */
    val CURRENCY_FORMS by lazy(LazyThreadSafetyMode.NONE) {
        mapOf(
            Currency.getInstance("USD") to Pair(DOLLAR_FORMS, CENTS_FORMS),
            Currency.getInstance("GBP") to Pair(POUND_FORMS, PENCE_FORMS),
            Currency.getInstance("SEK") to Pair(KRONA_FORMS, ORE_FORMS),
            Currency.getInstance("EUR") to Pair(EURO_FORMS, CENTS_FORMS),
            Currency.getInstance("DKK") to Pair(KRONA_FORMS, ORE_FORMS),
            Currency.getInstance("NOK") to Pair(KRONA_FORMS, ORE_FORMS),
            Currency.getInstance("MXN") to Pair(PESO_FORMS, CENTAVO_FORMS),
            Currency.getInstance("BRL") to Pair(REAL_FORMS, CENTAVO_FORMS)
        )
    }
}
