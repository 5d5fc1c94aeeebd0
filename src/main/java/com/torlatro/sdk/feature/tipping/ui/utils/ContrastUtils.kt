/*
 * Extension helpers that decide whether high-contrast styling applies and restyle a total-amount
 * component's text to match.
 */
package com.torlatro.sdk.feature.tipping.ui.utils

import android.content.res.Resources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.ui.R

internal fun OttoTotalAmountComponent.applyTheme(
    isHighContrast: Boolean,
    regularAppearance: Int,
    contrastAppearance: Int = regularAppearance,
) {
    // The amount value always gets the regular appearance. Only in high contrast do the two
    // currency labels and their spacer views switch, and when no contrast appearance is passed
    // they get the regular one as well.
    TextViewCompat.setTextAppearance(amountValueTextView, regularAppearance)
    if (isHighContrast) {
        TextViewCompat.setTextAppearance(amountCurrencyTextViewLeft, contrastAppearance)
        TextViewCompat.setTextAppearance(amountCurrencyTextViewRight, contrastAppearance)
        val leftSpace = findViewById<AppCompatTextView>(R.id.amount_currency_text_view_left_space)
        val rightSpace = findViewById<AppCompatTextView>(R.id.amount_currency_text_view_right_space)
        TextViewCompat
            .setTextAppearance(leftSpace, contrastAppearance)
        TextViewCompat
            .setTextAppearance(rightSpace, contrastAppearance)
    }
}

/**
 * Speech mode counts as high contrast too, so speaking users also get the contrast styling.
 */
internal fun AccessibilityMode.isHighContrast() =
    this is AccessibilityMode.HighContrast || this is AccessibilityMode.SpeechMode

/**
 * Reads the theme's contrast attribute, passing false as the default.
 */
internal fun Resources.Theme.isHighContrast() =
    obtainBoolean(R.attr.contrast_is_high_contrast, false)

/**
 * Works on a nullable receiver: a null mode compares unequal to Speech and yields false rather
 * than throwing.
 */
internal fun AccessibilityModeType?.isSpeechMode(): Boolean =
    this == AccessibilityModeType.Speech
