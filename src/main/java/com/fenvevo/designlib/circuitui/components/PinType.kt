/*
 * Pairs each PIN mode with a string resource that describes the allowed characters and the Android
 * InputType value to apply to the entry field.
 */
package com.fenvevo.designlib.circuitui.components

import android.text.InputType
import androidx.annotation.StringRes
import com.fenvevo.designlib.circuitui.R

public enum class PinType(@StringRes public val validCharacters: Int, public val inputType: Int) {
    ONLY_DIGITS(R.string.sumup_pin_valid_only_digits, InputType.TYPE_NUMBER_VARIATION_PASSWORD),
    DIGITS_AND_LETTERS(
        R.string.sumup_pin_valid_letters_and_digits,
        InputType.TYPE_TEXT_VARIATION_PASSWORD,
    ),
}
