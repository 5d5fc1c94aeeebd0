/*
 * EditText helpers for suppressing the soft keyboard, setting text with the cursor at the end,
 * showing the keyboard, limiting length and reading an Editable that may be null.
 */
package com.fenvevo.core.ui.extensions

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.getSystemService

fun EditText.preventSoftInputKeyboardFromShowingUp() {
    setOnTouchListener { _, event ->
        val inputType = inputType
        // The input type is cleared only while the touch is handled, so focus and cursor placement
        // still happen without opening the keyboard. The old type is restored afterwards.
        setInputType(InputType.TYPE_NULL)
        onTouchEvent(event)
        setInputType(inputType)
        true
    }
}

fun EditText.setTextAndSelectEnd(text: CharSequence) {
    setText(text)
    setSelection(text.length)
}

fun EditText.showKeyboard() {
    // Posted so that focus and the keyboard request run after pending view work.
    post {
        requestFocus()
        context.getSystemService<InputMethodManager>()?.run {
            showSoftInput(this@showKeyboard, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun EditText.maxLength(maxLength: Int) {
    require(maxLength >= 1) { "The maxLength parameter cannot be less than 1" }
    // Replaces any existing filters rather than adding to them.
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

/**
 * A null Editable reads as an empty string.
 */
val Editable?.text: String
    get() = this?.toString() ?: ""
