/*
 * Holds the string-resource tables the accessibility manager reads: singular and plural wording
 * for spoken currency amounts, and per-step messages for speech and high-contrast modes. Each unit
 * table maps a plural category key, "one" or "other", to a resource, and CURRENCY_FORMS pairs a
 * major-unit table with a minor-unit table for each currency. The step tables are looked up by
 * Step, and a step missing from a table has no message in that mode. The JvmName annotation fixes
 * the Java class name for these top-level values.
 */
@file:JvmName("PaymentsAccessibilityManagerKt")

package com.torlatro.sdk.feature.cardreader.payment.accessibility

import com.torlatro.sdk.feature.cardreader.payment.R
import java.util.Currency

/**
 * Keys are plural category names, and only "one" and "other" are present, so looking up any other
 * category gets null from the map. This table is shared by USD and EUR.
 */
private val CENTS_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_cents_other,
    "one" to R.string.speech_payment_total_amount_cents_one,
)
private val PENCE_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_pences_other,
    "one" to R.string.speech_payment_total_amount_pences_one,
)
private val ORE_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_ores_other,
    "one" to R.string.speech_payment_total_amount_ores_one,
)
private val CENTAVO_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_centavos_other,
    "one" to R.string.speech_payment_total_amount_centavos_one,
)
private val DOLLAR_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_dollars_other,
    "one" to R.string.speech_payment_total_amount_dollars_one,
)
private val POUND_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_pounds_other,
    "one" to R.string.speech_payment_total_amount_pounds_one,
)
private val EURO_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_euros_other,
    "one" to R.string.speech_payment_total_amount_euros_one,
)
/**
 * Shared by SEK, DKK and NOK below, so all three use the same major-unit words.
 */
private val KRONA_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_kronas_other,
    "one" to R.string.speech_payment_total_amount_kronas_one,
)
private val PESO_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_pesos_other,
    "one" to R.string.speech_payment_total_amount_pesos_one,
)
private val REAL_FORMS = mapOf(
    "other" to R.string.speech_payment_total_amount_reals_other,
    "one" to R.string.speech_payment_total_amount_reals_one,
)

/**
 * Built on first access without synchronization (LazyThreadSafetyMode.NONE), so the first read
 * should not race across threads. Each value is a Pair of major-unit forms to minor-unit forms,
 * and a currency not listed, such as JPY, gets null.
 */
internal val CURRENCY_FORMS by lazy(LazyThreadSafetyMode.NONE) {
    // Example: USD maps to DOLLAR_FORMS paired with CENTS_FORMS, so the first half of the pair
    // gives the dollars wording and the second half the cents wording.
    mapOf(
        Currency.getInstance("USD") to (DOLLAR_FORMS to CENTS_FORMS),
        Currency.getInstance("GBP") to (POUND_FORMS to PENCE_FORMS),
        Currency.getInstance("SEK") to (KRONA_FORMS to ORE_FORMS),
        Currency.getInstance("EUR") to (EURO_FORMS to CENTS_FORMS),
        Currency.getInstance("DKK") to (KRONA_FORMS to ORE_FORMS),
        Currency.getInstance("NOK") to (KRONA_FORMS to ORE_FORMS),
        Currency.getInstance("MXN") to (PESO_FORMS to CENTAVO_FORMS),
        Currency.getInstance("BRL") to (REAL_FORMS to CENTAVO_FORMS),
    )
}

/**
 * Covers all 17 steps, so a lookup in speech mode finds a message for every step.
 */
internal val SPEECH_MODE_MESSAGES = mapOf(
    PaymentsAccessibilityManager.Step.WaitingForCard to R.string.speech_payment_waiting_for_card,
    PaymentsAccessibilityManager.Step.TryAnotherCard to R.string.speech_payment_try_another_card,
    PaymentsAccessibilityManager.Step.PresentChip to R.string.speech_payment_present_chip,
    PaymentsAccessibilityManager.Step.ConfirmOnDevice to R.string.speech_payment_confirm_on_device,
    PaymentsAccessibilityManager.Step.SelectApp to R.string.speech_payment_select_app,
    PaymentsAccessibilityManager.Step.CardRead to R.string.speech_payment_card_read,
    PaymentsAccessibilityManager.Step.Authorizing to R.string.speech_payment_authorizing,
    PaymentsAccessibilityManager.Step.WrongPin to R.string.speech_payment_wrong_pin,
    PaymentsAccessibilityManager.Step.LastPinAttempt to R.string.speech_payment_wrong_pin_last_attempt,
    PaymentsAccessibilityManager.Step.SignatureNoChip to R.string.speech_payment_signature_no_chip,
    PaymentsAccessibilityManager.Step.SignatureChip to R.string.speech_payment_signature_chip,
    PaymentsAccessibilityManager.Step.Approved to R.string.speech_payment_approved,
    PaymentsAccessibilityManager.Step.ApprovedWithTip to R.string.highcontrast_payment_approved_with_tip,
    PaymentsAccessibilityManager.Step.RemoveCard to R.string.speech_payment_remove_card,
    PaymentsAccessibilityManager.Step.Declined to R.string.speech_payment_declined,
    PaymentsAccessibilityManager.Step.Canceled to R.string.speech_payment_canceled,
    PaymentsAccessibilityManager.Step.SelectPercentageTipping to R.string.speech_payment_select_percentage_tip,
)

/**
 * Holds 11 of the 17 steps. ConfirmOnDevice, SelectApp, CardRead, Authorizing, SignatureNoChip and
 * SignatureChip have no entry, so looking them up gets null.
 */
internal val HIGHCONTRAST_MODE_MESSAGES = mapOf(
    PaymentsAccessibilityManager.Step.WaitingForCard to R.string.highcontrast_payment_waiting_for_card,
    PaymentsAccessibilityManager.Step.TryAnotherCard to R.string.highcontrast_payment_try_another_card,
    PaymentsAccessibilityManager.Step.PresentChip to R.string.highcontrast_payment_present_chip,
    PaymentsAccessibilityManager.Step.WrongPin to R.string.highcontrast_payment_wrong_pin,
    PaymentsAccessibilityManager.Step.LastPinAttempt to R.string.highcontrast_payment_wrong_pin_last_attempt,
    PaymentsAccessibilityManager.Step.Approved to R.string.highcontrast_payment_approved,
    PaymentsAccessibilityManager.Step.ApprovedWithTip to R.string.highcontrast_payment_approved_with_tip,
    PaymentsAccessibilityManager.Step.RemoveCard to R.string.highcontrast_payment_remove_card,
    PaymentsAccessibilityManager.Step.Declined to R.string.highcontrast_payment_declined,
    PaymentsAccessibilityManager.Step.Canceled to R.string.highcontrast_payment_canceled,
    PaymentsAccessibilityManager.Step.SelectPercentageTipping to R.string.highcontrast_payment_select_percentage_tip,
)
