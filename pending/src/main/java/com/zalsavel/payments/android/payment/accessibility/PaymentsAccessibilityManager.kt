/*
 * Maps each payment step to the string resource spoken or shown for it, and maps currencies to the
 * resources for saying an amount in singular or plural. SPEECH_MODE_MESSAGES has an entry for
 * every step listed there. HIGHCONTRAST_MODE_MESSAGES leaves out several steps, including
 * ConfirmOnDevice, SelectApp, CardRead, Authorizing and both signature steps, so looking those
 * steps up there gives null. Each form table is keyed by the plural category names "one" and
 * "other". CURRENCY_FORMS pairs a main-unit table with a fractional-unit table.
 */
package com.zalsavel.payments.android.payment.accessibility

import android.annotation.SuppressLint
import com.zalsavel.payments.android.payment.R
import com.zalsavel.payments.android.payment.accessibility.PaymentsAccessibilityManager.Step.*
import java.util.Currency
import kotlin.LazyThreadSafetyMode

/**
 * Fractional-unit forms shared by USD and EUR in CURRENCY_FORMS.
 */
@SuppressLint("InlinedApi")
private val CENTS_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_cents_other,
        "one" to R.string.speech_payment_total_amount_cents_one
)

/**
 * Fractional-unit forms used only for GBP.
 */
@SuppressLint("InlinedApi")
private val PENCE_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_pences_other,
        "one" to R.string.speech_payment_total_amount_pences_one
)

/**
 * Fractional-unit forms shared by SEK, NOK and DKK.
 */
@SuppressLint("InlinedApi")
private val ORE_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_ores_other,
        "one" to R.string.speech_payment_total_amount_ores_one
)

/**
 * Fractional-unit forms shared by MXN and BRL.
 */
@SuppressLint("InlinedApi")
private val CENTAVO_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_centavos_other,
        "one" to R.string.speech_payment_total_amount_centavos_one
)

/**
 * Main-unit forms for USD.
 */
@SuppressLint("InlinedApi")
private val DOLLAR_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_dollars_other,
        "one" to R.string.speech_payment_total_amount_dollars_one
)

/**
 * Main-unit forms for GBP, paired with PENCE_FORMS.
 */
@SuppressLint("InlinedApi")
private val POUND_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_pounds_other,
        "one" to R.string.speech_payment_total_amount_pounds_one
)

/**
 * Main-unit forms for EUR, paired with the same CENTS_FORMS as USD.
 */
@SuppressLint("InlinedApi")
private val EURO_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_euros_other,
        "one" to R.string.speech_payment_total_amount_euros_one
)

/**
 * Main-unit forms for all three Scandinavian currencies, so SEK, NOK and DKK produce identical
 * wording.
 */
@SuppressLint("InlinedApi")
private val KRONA_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_kronas_other,
        "one" to R.string.speech_payment_total_amount_kronas_one
)

/**
 * Main-unit forms for MXN, paired with CENTAVO_FORMS.
 */
@SuppressLint("InlinedApi")
private val PESO_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_pesos_other,
        "one" to R.string.speech_payment_total_amount_pesos_one
)

/**
 * Main-unit forms for BRL, which also uses CENTAVO_FORMS for its fraction.
 */
@SuppressLint("InlinedApi")
private val REAL_FORMS = mapOf(
        "other" to R.string.speech_payment_total_amount_reals_other,
        "one" to R.string.speech_payment_total_amount_reals_one
)

/**
 * Plural forms per currency: the main unit forms paired with the fractional unit forms.
 */
private val CURRENCY_FORMS: Map<Currency, Pair<Map<String, Int>, Map<String, Int>>> by lazy(LazyThreadSafetyMode.NONE) {
    // Built on the first read of CURRENCY_FORMS, with Currency.getInstance taking ISO 4217 codes.
    // A currency missing from this map has no entry, so a lookup for it gives null. For example,
    // GBP gives the pair POUND_FORMS to PENCE_FORMS, and the "one" key of the first table gives
    // the pounds_one resource.
    mapOf(
        Currency.getInstance("USD") to (DOLLAR_FORMS to CENTS_FORMS),
        Currency.getInstance("EUR") to (EURO_FORMS to CENTS_FORMS),
        Currency.getInstance("GBP") to (POUND_FORMS to PENCE_FORMS),
        Currency.getInstance("SEK") to (KRONA_FORMS to ORE_FORMS),
        Currency.getInstance("NOK") to (KRONA_FORMS to ORE_FORMS),
        Currency.getInstance("DKK") to (KRONA_FORMS to ORE_FORMS),
        Currency.getInstance("MXN") to (PESO_FORMS to CENTAVO_FORMS),
        Currency.getInstance("BRL") to (REAL_FORMS to CENTAVO_FORMS)
    )
}

/**
 * Accessibility messages for different [PaymentsAccessibilityManager.Step]s in the case of
 * Speech Mode is on.
 */
private val SPEECH_MODE_MESSAGES = mapOf(
    WaitingForCard to R.string.speech_payment_waiting_for_card,
    TryAnotherCard to R.string.speech_payment_try_another_card,
    PresentChip to R.string.speech_payment_present_chip,
    ConfirmOnDevice to R.string.speech_payment_confirm_on_device,
    SelectApp to R.string.speech_payment_select_app,
    CardRead to R.string.speech_payment_card_read,
    Authorizing to R.string.speech_payment_authorizing,
    WrongPin to R.string.speech_payment_wrong_pin,
    LastPinAttempt to R.string.speech_payment_wrong_pin_last_attempt,
    SignatureNoChip to R.string.speech_payment_signature_no_chip,
    SignatureChip to R.string.speech_payment_signature_chip,
    Approved to R.string.speech_payment_approved,
    ApprovedWithTip to R.string.highcontrast_payment_approved_with_tip,
    RemoveCard to R.string.speech_payment_remove_card,
    Declined to R.string.speech_payment_declined,
    Canceled to R.string.speech_payment_canceled,
    SelectPercentageTipping to R.string.speech_payment_select_percentage_tip
)

/**
 * Accessibility messages for different [PaymentsAccessibilityManager.Step]s in the case of
 * High Contrast Mode is on.
 */
private val HIGHCONTRAST_MODE_MESSAGES = mapOf(
    WaitingForCard to R.string.highcontrast_payment_waiting_for_card,
    TryAnotherCard to R.string.highcontrast_payment_try_another_card,
    PresentChip to R.string.highcontrast_payment_present_chip,
    //authorizing stage is skipped for high contrast mode
    WrongPin to R.string.highcontrast_payment_wrong_pin,
    LastPinAttempt to R.string.highcontrast_payment_wrong_pin_last_attempt,
    Approved to R.string.highcontrast_payment_approved,
    ApprovedWithTip to R.string.highcontrast_payment_approved_with_tip,
    RemoveCard to R.string.highcontrast_payment_remove_card,
    Declined to R.string.highcontrast_payment_declined,
    Canceled to R.string.highcontrast_payment_canceled,
    SelectPercentageTipping to R.string.highcontrast_payment_select_percentage_tip
)
